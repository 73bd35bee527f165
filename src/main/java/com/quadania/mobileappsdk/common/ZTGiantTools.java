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
   * "mounted" is the value of Environment.MEDIA_MOUNTED.
   */
  public static boolean isSDCardAvailable()
  {
    if (Environment.getExternalStorageState().equals("mounted")) {
      return true;
    }
    return false;
  }
  
  /**
   * fileName is joined to the storage root with no separator, so it must start with "/", as in
   * "/a.txt". Returns null when storage is absent, the file is missing or reading fails. Bytes are
   * decoded with the platform default charset.
   */
  public static String readFromSDCard(String fileName)
  {
    if (!isSDCardAvailable()) {
      return null;
    }
    File localFile = new File(Environment.getExternalStorageDirectory().getPath() + fileName);
    try (FileInputStream localFileInputStream = new FileInputStream(localFile))
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      byte[] arrayOfByte = new byte[1024];
      for (;;)
      {
        int i = localFileInputStream.read(arrayOfByte);
        if (i == -1) {
          break;
        }
        localByteArrayOutputStream.write(arrayOfByte, 0, i);
      }
      localByteArrayOutputStream.close();
      return localByteArrayOutputStream.toString();
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      Log.e("giant", "readFromSDCard:" + localFileNotFoundException.toString());
      return null;
    }
    catch (IOException localIOException)
    {
      Log.e("giant", "readFromSDCard:" + localIOException.toString());
    }
    return null;
  }
  
  /**
   * Returns 0 on success and -1 otherwise. path and fileName are joined as given, so path needs a
   * leading and trailing "/", as in "/dir/". Existing content is overwritten, using the platform
   * default charset.
   */
  public static int writeTOSDCard(String path, String fileName, String paramString)
  {
    if (!isSDCardAvailable()) {
      return -1;
    }
    File localFile1 = Environment.getExternalStorageDirectory();
    File localFile2 = new File(localFile1.getPath() + path);
    File localFile3 = new File(localFile1.getPath() + path + fileName);
    if (!localFile2.exists()) {
      localFile2.mkdirs();
    }
    if (!localFile3.exists()) {
      try
      {
        // A failed create is only logged; the stream below still tries and returns -1 if it fails.
        localFile3.createNewFile();
      }
      catch (IOException localIOException)
      {
        Log.e("giant", "writeTOSDCard createNewFile fail");
      }
    }
    try (FileOutputStream localFileOutputStream = new FileOutputStream(localFile3))
    {
      localFileOutputStream.write(paramString.getBytes());
      return 0;
    }
    catch (IOException localIOException)
    {
      Log.e("giant", "writeTOSDCard:" + localIOException.toString());
    }
    return -1;
  }
}
