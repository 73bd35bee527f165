/*
 * Maps service names to base URLs using entries supplied by a subclass's loadEntries. On first
 * lookup the entries are split by type into exact service routes and prefix routes. resolveUrl
 * falls back to a built-in default when nothing matches or loading fails.
 */
package cn.uc.gamesdk.network.route;

import cn.uc.gamesdk.network.params.Params;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由表
 */
public abstract class RouteTable {
	
	private static final String PREFIX_KEY = "prefix";
	private static final String SERVICE_KEY = "service";

	public static class RouteEntry extends Params {

		@Key("scope")
		List<String> scopes;
		@Key("url")
		String url;
		@Key("type")
		String type;

	}
	
	private static final String DEFAULT_URL = "http://gateway.example/ng/client";

	private boolean loaded = false;

	private Map<String, String> prefixRoutes;
	private Map<String, String> serviceRoutes;

	/**
	 * Builds the maps once; if loadEntries returns null, loaded stays false and the next call
	 * tries again. Types other than prefix and service are ignored, and a later entry overwrites
	 * an earlier one with the same scope.
	 */
	private boolean load() {
		if (!loaded) {
			List<RouteEntry> entries = loadEntries();
			if (null != entries) {
				prefixRoutes = new HashMap<String, String>();
				serviceRoutes = new HashMap<String, String>();
				for (RouteEntry entry : entries) {
					for (String scope : entry.scopes) {
						if (PREFIX_KEY.equals(entry.type)) {
							prefixRoutes.put(scope, entry.url);
						} else if (SERVICE_KEY.equals(entry.type)) {
							serviceRoutes.put(scope, entry.url);
						}
					}
				}
				loaded = true;
			}
		}
		return loaded;
	}

	/**
	 * 根据服务名找到服务所在的基地址
	 * 
	 * @param service
	 * @return
	 */
	public String resolveUrl(String service) {
		String url = "";
		if (load()) {
			if (serviceRoutes.containsKey(service)) {
				url = serviceRoutes.get(service);
			} else {
				// The prefix is the text before the first dot, so account.login gives account; the
				// name must contain a dot at this point, or substring throws.
				String prefix = service.substring(0, service.indexOf('.'));
				if (prefixRoutes.containsKey(prefix)) {
					url = prefixRoutes.get(prefix);
				}
			}
		}
		if(null==url || "".equals(url)){
			url = DEFAULT_URL;
		}
		return url;
	}

	abstract List<RouteEntry> loadEntries();
}
