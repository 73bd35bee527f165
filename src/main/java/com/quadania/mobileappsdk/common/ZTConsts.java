/*
 * Gathers the SDK's shared constants into one holder: integer codes that tell SDK operations
 * apart, key strings for saved preferences, request fields and JSON responses, and the base hosts
 * and relative paths that endpoint addresses are built from. Nested classes group the strings by
 * where they are used, so the same text can appear in several groups. For example, "auth_code" is
 * both a saved key and a response field. Static final strings are compile-time constants copied
 * into the classes that use them. The Config hosts and a few paths are plain static fields
 * instead: they are read at run time and any code can reassign them.
 */
package com.quadania.mobileappsdk.common;

/**
 * Declared final so it can't be subclassed; it holds only static members and keeps no state of its
 * own.
 */
public final class ZTConsts {

	// 编码
	public static final String ENDCOD = "UTF-8";
	// lastVersion
	public static final String LATESTVERSION = "LatestVersion";
	// FirstInstallTime
	public static final String FIRSTINSTALLTIME = "firstInstallTime";
	// 登录
	public static final int QUADANIA_LOGIN = 1;
	// 充值
	public static final int QUADANIA_PAY = 3;
	// 退出
	public static final int QUADANIA_QUIT = 4;
	// 防沉迷
	public static final int QUADANIA_ANTIADDICTION = 6;
	// 登出
	public static final int QUADANIA_LOGOUT = 7;
	// 初始化
	public static final int QUADANIA_INIT = 8;
	// 切换账号
	public static final int QUADANIA_SWITCH = 9;

	/**
	 * The operation codes here and above are not in numeric order. Every shown value is distinct,
	 * so the codes can serve as switch cases. A new code must use a number not yet taken,
	 * including 19 to 21 further down.
	 */
	public static final int QUADANIA_WAIGUA = 24;

	public static final int QUADANIA_MOBILE_BIND = 22;

	public static final int QUADANIA_CLOSE = 23;

	public static final int QUADANIA_SCANCODE_LOGIN = 25;

	public static final int QUADANIA_OFFLINE_LOGIN = 32;

	public static final int QUADANIA_ACCOUNT_BIND = 33;

	public static final int QUADANIA_REALNAME_AUTH = 34;

	/**
	 * 获取交易单号
	 */
	public static final int QUADANIA_CREATE_ORDER = 19;

	/**
	 * 加入群
	 */
	public static final int QUADANIA_QQGROUP = 20;

	/**
	 * 腾讯实名认证 & 查询人群信息
	 */
	public static final int QUADANIA_TENCENT_QUERY = 21;

	public static final long QUADANIA_FOUR = 400;

	/**
	 * Keys for values kept in local storage between launches. LATEST_VERSION has the same text as
	 * ZTConsts.LATESTVERSION, so in any one store both names reach the same entry.
	 */
	public static final class SharePreferenceParams {
		// 网络账号保存标识
		public static final String NETWORKACCOUNT = "networkaccount";
		// 网络密码保存标识
		public static final String NETWORKPASSWORD = "networkpassword";
		// 账号保存标识
		public static final String ACCOUNT = "account";
		// 密码保存标识
		public static final String PASSWORD = "password";
		// 保存上次登录的ChannelID
		public static final String CHANNEL_ID = "channel_id";
		// 保存上次登录的GameId
		public static final String GAME_ID = "game_id";
		// 保存Login接口返回的AuthCode
		public static final String AUTH_CODE = "auth_code";
		// 保存最后登录时间
		public static final String LAST_LOGIN_TIME = "last_login_time";
		// lastVersion
		public static final String LATEST_VERSION = "LatestVersion";
		// 上次登录类型保存标识
		public static final String LASTLOGINTYPE = "lastlogintype";
		// 游戏配置
		public static final String GAMECONFIG = "GAMECONFIG";

	}

	/**
	 * Property-style keys of the form config.* come first, then base hosts, then relative paths.
	 * The hosts have no trailing slash and the paths begin with one, so a plain join such as
	 * CONFIG_V4_LOGIN_URL + LOGIN_URL has exactly one slash at the seam.
	 */
	public static final class Config {
		// 应用ID
		public static final String APPID = "config.appid";
		// 应用密钥
		public static final String APPKEY = "config.appkey";
		// 渠道号
		public static final String CHANNELID = "config.channel_id";
		// SDK版本
		public static final String SDK_VERSION = "config.sdk.v";
		// SDK类名
		public static final String SDK_CLASS = "config.sdk.class";

		/**
		 * Not final, so the host is read each time it is used, and assigning a new value here
		 * changes every later address built from it. Changing a final path below only takes effect
		 * once the calling classes are recompiled.
		 */
		public static String CONFIG_V4_LOGIN_URL = "https://passport.sdk-one.example";

		public static String CONFIG_V4_CREATE_ORDER_URL = "https://pay.sdk-one.example";

		public static String CONFIG_V3_LOGIN_URL = "https://passport.sdk-two.example";

		public static String CONFIG_V3_CREATE_ORDER_URL = "https://pay.sdk-two.example";
		
		public static String CONFIG_V5_LOGIN_URL = "https://passport-api.sdk.sdk-two.example";

		public static String CONFIG_SDK_MZTGAME = "https://stat.sdk-two.example";

		public static String CONFIG_SDK_PUSH_URL = "https://push.sdk.sdk-one.example";

		/**
		 * Unlike the hosts above, this is a complete address with its own path, as are
		 * GIANTNETWORKURL, ZONEID_URL and ACTIVE_URL below. Putting a host in front of any of them
		 * would give a malformed address.
		 */
		public static String CONFIG_SDK_DATA_COLLECT = "http://jingpin.plugin.sdk-one.example/data-collect.php";

		// 登录
		public static final String LOGIN_URL = "/quadania/auth/login";
		// 自动-快速注册
		public static final String QUICKREGISTERURL = "/quadania/auth/quick-register";
		// 手机-快速注册
		public static final String MOBILEREGISTER_URL = "/quadania/auth/mobile-register";
		// 普通注册
		public static final String NETREGISTER_URL = "/quadania/auth/register";
		// 图形验证码
		public static final String IMAGECAPTCHA_URL = "/image-captcha";
		// 手机验证码
		public static final String SMSCAPTCHA_URL = "/sms-captcha";
		// 登录Url
		public static final String LOGINURL = "/api/account/login";
		// 注册发送短信
		public static final String REGISTERSMSURL = "/api/account/register-send";
		// 注册Url
		public static final String REGISTERURL = "/api/account/register";
		// 修改密码发送短信
		public static final String CHANGEPWDSMSURL = "/api/account/change-password2-send";
		// 修改密码方式1
		public static final String CHANGEPWD2URL = "/api/account/change-password2";
		// 修改密码方式2
		public static final String CHANGEPWDURL = "/api/account/change-password";
		// 绑定发送短信
		public static final String BindURL = "/api/account/bind-mobile-send";
		// 绑定Url
		public static final String BindPhoneURL = "/api/account/bind-mobile";

		// 圈子地址
		public static final String GIANTNETWORKURL = "http://203.0.113.20:8191/MobileSDKService/LoginServlet";

		// 区服地址
		public static String ZONEID_URL = "http://passport.sdk-one.example/game/area-log";

		// 获取订单号
		public static final String GEN_ORDER_URL = "/service/create";

		// 支付通知
		public static final String PAY_NOTIFY_URL = "/service/notify";

		public static final String CONVERTURL = "/service/login";

		public static final String OFFLINE_VERIFICATION_CONVERTURL = "/service/v2/login";

		/**
		 * GAME_STARTUP and GAME_ADLOGIN are not final, unlike the paths around them, so they can
		 * be reassigned at run time and are read afresh on each use.
		 */
		public static String GAME_STARTUP = "/game/startup";

		public static final String AUTH_URL = "/quadania/auth/auth";

		public static String GAME_ADLOGIN = "/game/adlogin";

		public static final String ACTIVE_URL = "http://stat.sdk-two.example/active";

	}

	/**
	 * Field names sent with requests. Several texts match entries in other groups, such as
	 * account, password and game_id, but each is a separate constant, so renaming one here does
	 * not rename its twins.
	 */
	public static final class HTTPParams {
		// 用户名
		public static final String ACCOUNT = "account";
		// 密码
		public static final String PASSWORD = "password";
		// 设备号
		public static final String IMEI = "imei";
		// Mac地址
		public static final String MAC = "mac";
		// ip
		public static final String IP = "ip";
		// 游戏号
		public static final String GAMEID = "game_id";
		// os类型
		public static final String OSTYPE = "os_type";
		// 手机型号
		public static final String MOBILE_TYPE = "device_type";
		// 手机号
		public static final String MOBILE = "mobile";
		// 内测标识
		public static final String GAMETESTSTATUS = "2";
	}

	/**
	 * Json返回参数的解析
	 */
	public static final class JsonParams {
		// 请求是否成功
		public static final String CODE = "code";
		// Token
		public static final String TOKEN = "token";
		// 登录返回的转换账号
		public static final String COVERT_ACCID = "covert_accid";
		// AuthCode
		public static final String AUTH_CODE = "auth_code";
		// 用户的实体数据
		public static final String GIANT_ENTITY = "giant_entity";

		/**
		 * SIGN has the same text as User.SIGN but is a separate constant, so changing one leaves
		 * the other unchanged.
		 */
		public static final String SIGN = "sign";
		public static final String UID = "uid";
	}

	/**
	 * Post过去的Json参数
	 */
	public static final class JSon {
		/**
		 * Unlike the other entries, this holds message text rather than a field name: a notice
		 * that the interface returned data in a bad format.
		 */
		public static final String MSG_FORMAT_ERR = "接口返回数据格式有误";
		/** ErrMsg */
		public static final String ERRMSG = "errmsg";
		/** 接口操作 */
		public static final String OPERATION = "operation";
		/** 应用名称 */
		public static final String APPNAME = "appName";
		/** 充值金额 */
		public static final String ADDMONEY = "addMoney";

		public static final String ACTION = "action";

		public static final String APPIP = "appIP";

		// Json参数--Activate
		/** 手机厂商 */
		public static final String HARDWARE = "hardware";
		/** 硬件ID */
		public static final String HARDWAREID = "hardwareId";
		/** 游戏包ID */
		public static final String PACKAGEID = "packageId";
		/** 分辨率 */
		public static final String RESOLUTION = "resolution";
		/** 系统语言 */
		public static final String SYSTEM = "system";
		/** 渠道ID */
		public static final String CHANNEL = "channel";
		/** 安装时间 */
		public static final String INSTALLTIME = "installTime";
		/** 使用时间 */
		public static final String USETIME = "useTime";
		/** 系统版本 */
		public static final String OSVERSION = "osVersion";
		/** 运营商 */
		public static final String CARRIER = "carrier";

	}

	/**
	 * Keys for account and role data. ACCOUNT, TOKEN and GAMEID repeat texts from HTTPParams and
	 * JsonParams, so a map filled under one group's names can be read with the other's.
	 */
	public static final class User {
		/** 余额 */
		public static final String CREDIT = "credit";
		/** 渠道账号 */
		public static final String ACCOUNT = "account";
		/** 认证码 */
		public static final String TOKEN = "token";
		/** 用户ID */
		public static final String ACCID = "accid";
		/** 显示名称 */
		public static final String VIEWNAME = "viewName";
		/** 游戏模式 */
		public static final String GAMEMODE = "game_mode";
		/** 红蓝区/时间区id */
		public static final String ZONEID = "zoneId";
		/** 红蓝区/时间区名 */
		public static final String ZONENAME = "zoneName";
		/** 角色名 */
		public static final String CHARNAME = "charname";
		/** 角色ID */
		public static final String CHARID = "charid";
		/** 角色等级 */
		public static final String CHARLEVEL = "charlevel";
		/** 圈子标识 */
		public static final String ENTITY = "entity";
		/** 游戏id */
		public static final String GAMEID = "game_id";
		/** 游戏标识验证 */
		public static final String GAPLAYSIGN = "gaplaySign";
		/** 游戏标识验证开关 */
		public static final String GAPLAYSIGNSWITCH = "gaplaySignSwitch";
		/** 游戏附加字段 */
		public static final String EXTRA_DATA = "extra_data";
		/** 充值订单号 */
		public static final String ORDER_ID = "order_id";

		public static final String SIGN = "sign";
	}

	/**
	 * 腾讯登录类型
	 */
	public static final class TencentLoginType {
		/**
		 * The two login types are told apart only by these values, which are distinct, so a switch
		 * on them stays unambiguous.
		 */
		public static final int WECHAT = 1;
		public static final int QQ = 2;
	}

}
