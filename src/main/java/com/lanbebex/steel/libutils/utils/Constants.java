/*
 * Holds shared constants: broadcast actions, preference and intent keys, directory fragments, push
 * field names, request codes and identifier strings used across the library.
 */
package com.lanbebex.steel.libutils.utils;

public class Constants {

    public static final String CONFIG_INFO = "config_info";
    public static final String HAD_IDENTIFICATION = "had_identification";
    public static final String AccountSdkInitedAction = "com.wuage.accountsdk.inited";

    /**
     * These path fragments start with a slash so they can be appended directly to a base directory
     * path.
     */
    public static final String CAMERA_SAVE_FORLDER_PATH = "/DCIM/Camera/";
    public static final String WUAGE_DIR = "/wuage";
    public static final String PIC_DIR = "/pic";

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, an int value in bytes.
     */
    public static final int MIN_SDCARD_SPACE = 10 * 1024 * 1024;
    public static final String PUSH_AUTH_FAIL = "authfail";

    /**
     * Key for marking a foreground state that comes from another process.
     */
    public static final String KEY_FORGROUND_FROM_OTHER_PROC = "forground_from_other_proc";

    public static final String UPDATE_USERINFO = "com.wuage.steel.update_userinfo";
    public static final String PACKAGE_NAME = "com.wuage.steel";

    public static final String PRODUCT_USER_ID = "4ldpctp3";
    public static final String TEST_USER_ID = "4lcr395h";

    /**
     * Keys for push-related values; the entries below also include plain category words such as
     * "order" and "quotation".
     */
    public static final String PUSH_HOST = "push_host";
    public static final String PUSH_CONTENT = "push_content";
    public static final String PUSH_TITLE = "push_title";
    public static final String PUSH_MESSAGE_TIP = "push_message_tip";
    public static final String PUSH_ORDER = "order";
    public static final String PUSH_QUOTATION = "quotation";
    public static final String PUSH_MYATTENTIONAREA = "myattentionarea";
    public static final String PUSJ_MESSAGE_INFO = "push_messageinfo";
    public static final String PUSH_URL = "push_url";

    public static final String file_provider_author = "com.wuage.steel.fileprovider";

    /**
     * A single hex-digit literal kept as a compile-time constant.
     */
    public static final String SIGNATURE = "308202bf308201a7a0030201020204539097d8300d06092a864886f70d01010b05003010310e300c060355040313057775616765301e170d3136303830333033333034395a170d3431303732383033333034395a3010310e300c06035504031305777561676530820122300d06092a864886f70d01010105000382010f003082010a02820101009573afa5d849c885f4a2102cb2aa6e4ccdee7d7419f3ceb6575e2ff2f711a44b25a5a8648bd265d688471e5f9fde422c216623b6ab3d20e7c147565aa9b863f28a4a1aa727e2947593514931e6ef0842801724ba0a3a37833d8c695bdd6d1235addb0c9a2d87ff93767707704e89e55a303673184f543b10d5fe44b0b9a3b5845baaeb753fa461b5cec43da8a50128f76cd61673374902425cd7c5ec4bc6b7833fd34ff49e1611de61e0a2c1d32c4f09b8d82ed460175fd2fe83f42bad99fdb989eb3585468b3c567ce7fe293c30738cfe03d1aba129d322783989ea918b5c0dddf80c3741311d44bd1763172c2f26e12363cda730a0153f9a153b50906a82eb0203010001a321301f301d0603551d0e0416041474e33a27278d349bd96c19493de59bb01bf50a1a300d06092a864886f70d01010b050003820101009527dbd34fb3bce252e6a6320bc4eecfe43a387848ae6ab1e186f8a4cc125b2cdd64134160b9aa769cafc65f38c3a0c54021bade3507f67221d275a624475357bd15e30736363f287bc45b6f97e3158be74ae22e6ecd8ac2098bb15c9e7d1a07962383eb4088837488bb00f7b69c890ea6b27f84bfdf41a3b8792290072f3a20887997cb55775091c8cae2c83ae25ff716b988a3376a49d0ef6f8eeec2d81c83c665e3e36fcbf1269a05c5f4b681ced4ce97ff99d6d7282620b5bbeafb933f7e35b1b67d14c7360435c1bd46fc537a458878a68d0830fe3d67fe9929a90b4656b0f7c08521014b9e5ff9334cce83ac3c4c966fd0cbf26219ee4fb7689fa91d9e";

    /**
     * Unlike the final constants, these two are not final, so they can be reassigned at runtime
     * and are read rather than inlined where used.
     */
    public static String CONNECT_STATUS = "com.wuage.steel.connect_status";
    public static String CONNECT_kEY = "connectStatus";

    //更多页面的报价通知，立即报价界面返回的值
    public static final int  QUOTATION_DETAIL_REQUESTCODE = 1;
    /**
     * Distinct from the value 1 above, so a result handler can tell the two screens apart.
     */
    public static final int  QUOTEDPRICE_REQUESTCODE = 2;

    public static final String RELOAD_AREA = "reload_area";

    /**
     * Action strings of the ordered broadcasts sent by BackOrForegroundManager; receivers must
     * filter on these same values. They are not final, so a change here at runtime also changes
     * what is sent.
     */
    public static String BACK_TO_BACKGROUND = "com.wuage.action.BACK_TO_BACKGROUND";
    public static String BACK_TO_FORGROUND = "com.wuage.action.BACK_TO_FORGROUND";

    public static final String TAG = "wuage";
    /**
     * Declared as a boxed Boolean, so it is not a compile-time constant and is unboxed wherever it
     * is tested.
     */
    public static final Boolean PROJECT_LOGUTIL_ENABLE = true;


}
