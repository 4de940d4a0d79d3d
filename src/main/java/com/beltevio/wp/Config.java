/*
 * Static configuration for the legacy database and API, with the base URL copied from AppGlobals
 * at class load.
 */
package com.beltevio.wp;

/** 旧数据库与接口的配置。 */
public class Config {

    public static final String BASE_URL = AppGlobals.apiBaseUrl;
    /** 服务端下发的 authkey,"-1" 表示没有。 */
    public static String PRIVATE_KEY = "-1";
    public static int UID;
    public static int CLOUD_CHANNEL_VERSION;
    public static int CLOUD_SPLASH_VERSION;
    /**
     * The only flag here that starts true.
     */
    public static boolean IS_RECOVERY_GLOBAL_DB = true;
    public static boolean IS_DELETE_GLOBALDB_ON_DB_UPDATED;
}
