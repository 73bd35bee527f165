/*
 * Supplies route entries to RouteTable as one eagerly created singleton. It reads route.json first
 * from the app's data directory and otherwise from the bundled assets, then parses its "route"
 * array into RouteEntry objects.
 */
package cn.uc.gamesdk.network.route;

import cn.uc.gamesdk.AppEnv;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.util.IoUtils;
import cn.uc.gamesdk.util.JsonMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 路由加载器
 * 
 * <p>
 * 单例方式，内置了一份
 * </p>
 * 
 * @see RouteTable
 */
public class RouteLoader extends RouteTable {

	private static final String TAG = RouteLoader.class.getSimpleName();

	private static RouteLoader INSTANCE = new RouteLoader();

	private static final String ROUTE_FILE = "route.json";
	private static final String ROUTE_KEY = "route";

	private RouteLoader() {
	}

	public static RouteLoader getInstance() {
		return INSTANCE;
	}

	/**
	 * 查找对应的配置文件
	 * @return 打开的文件流
	 */
	private InputStream openConfig() {
		// The parent of getFilesDir is the app data root, so the override file sits at <data
		// root>/ucgamesdk/config/route.json; the same relative path is then tried in assets.
		String dataPath = AppEnv.getApplication().getFilesDir().getParent();
		String path = "ucgamesdk" + File.separator + "config" + File.separator + ROUTE_FILE;
		File file = new File(dataPath + File.separator + path);
		if (file.exists()) {
			try {
				return new FileInputStream(file);
			} catch (FileNotFoundException e) {
				Logger.log(TAG, "openConfig", "", e);
			}
		}

		try {
			return AppEnv.getAssets().open(path);
		} catch (IOException e) {
			Logger.log(TAG, "openConfig", "", e);
		}
		// Null means neither source could be opened, and loadEntries then returns null as well.
		return null;
	}

	@Override
	List<RouteEntry> loadEntries() {
		List<RouteEntry> subsections = null;
		InputStream input = openConfig();
		if (null != input) {
			try {
				String content = IoUtils.readString(input);
				JSONObject jobj = new JSONObject(content);
				JSONArray jsections = jobj.getJSONArray(ROUTE_KEY);
				subsections = JsonMapper.parseList(jsections,
						RouteEntry.class);
			} catch (Exception e) {
				// Any read or JSON error, including a missing "route" array, yields null, so
				// RouteTable tries again on its next lookup; the stream is closed either way.
				Logger.log(TAG, "loadEntries", "", e);
			} finally {
				IoUtils.closeQuietly(input);
			}
		}
		return subsections;
	}
}
