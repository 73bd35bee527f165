/*
 * Reads or writes a whole text file under the external storage root, but only when storage is
 * mounted writable. The root path is joined to the caller's strings with no separator added, so
 * callers must supply the slashes. For example, path "/game/" and fileName "a.txt" give
 * "<root>/game/a.txt". Reads return null on any failure; writes return 0 on success and -1
 * otherwise.
 */
package com.quadania.mobileappsdk.common;

import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ZTGiantTools
{
  /**
   * Only MEDIA_MOUNTED counts; a read-only mount returns false, which also blocks reads.
   */
  public static boolean isSDCardAvailable()
  {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      return true;
    }
    return false;
  }
  
  public static String readFromSDCard(String fileName)
  {
    if (!isSDCardAvailable()) {
      return null;
    }
    File file = new File(Environment.getExternalStorageDirectory().getPath() + fileName);
    try (FileInputStream input = new FileInputStream(file))
    {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      for (;;)
      {
        int count = input.read(buffer);
        if (count == -1) {
          break;
        }
        output.write(buffer, 0, count);
      }
      output.close();
      // Bytes are decoded with the platform default charset, matching the plain getBytes used when
      // writing.
      return output.toString();
    }
    catch (FileNotFoundException e)
    {
      Log.e("giant", "readFromSDCard:" + e.toString());
      return null;
    }
    catch (IOException e)
    {
      Log.e("giant", "readFromSDCard:" + e.toString());
    }
    return null;
  }
  
  /**
   * Missing directories are created and the results of mkdirs and createNewFile are ignored, so
   * any such failure shows up when the stream opens and the method returns -1. Existing content is
   * replaced, not appended to.
   */
  public static int writeTOSDCard(String path, String fileName, String content)
  {
    if (!isSDCardAvailable()) {
      return -1;
    }
    File root = Environment.getExternalStorageDirectory();
    File dir = new File(root.getPath() + path);
    File file = new File(root.getPath() + path + fileName);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    if (!file.exists()) {
      try
      {
        file.createNewFile();
      }
      catch (IOException e)
      {
        Log.e("giant", "writeTOSDCard createNewFile fail");
      }
    }
    try (FileOutputStream output = new FileOutputStream(file))
    {
      output.write(content.getBytes());
      return 0;
    }
    catch (IOException e)
    {
      Log.e("giant", "writeTOSDCard:" + e.toString());
    }
    return -1;
  }
}
