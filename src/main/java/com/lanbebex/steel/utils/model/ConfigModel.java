/*
 * Serializable holder for app configuration: a login-mode flag, a price index URL, a skin name, a
 * read-status flag and a list of splash screen entries, each with an image URL and a link URL.
 */
package com.lanbebex.steel.utils.model;

import java.io.Serializable;
import java.util.List;

public class ConfigModel implements Serializable {

    private boolean useNewLogin;
    /**
     * priceIndexUrl and openReadStatus have getters but no setters, so outside this class only
     * reflection-based filling, such as deserialization, can set them.
     */
    private String priceIndexUrl;
    private String mainskin;
    private boolean openReadStatus;

    /**
     * The list can be null until setSplashScreen is called or the field is filled by reflection.
     */
    private List<SplashScreenBean> splashScreen;

    public boolean isUseNewLogin() {
        return useNewLogin;
    }

    public void setUseNewLogin(boolean useNewLogin) {
        this.useNewLogin = useNewLogin;
    }

    public String getPriceIndexUrl() {
        return priceIndexUrl;
    }

    public String getMainskin() {
        return mainskin;
    }

    public void setMainskin(String mainskin) {
        this.mainskin = mainskin;
    }

    public boolean isOpenReadStatus() {
        return openReadStatus;
    }

    public List<SplashScreenBean> getSplashScreen() {
        return splashScreen;
    }

    public void setSplashScreen(List<SplashScreenBean> splashScreen) {
        this.splashScreen = splashScreen;
    }

    /**
     * Static, so an entry needs no enclosing ConfigModel; it is Serializable because the list
     * field must be too for ConfigModel to serialize.
     */
    public static class SplashScreenBean implements Serializable {
        /**
         * imgUrl:启动页图片地址
         * linkUrl:点击当前启动页,跳转的h5地址
         */
        private String imgUrl;
        private String linkUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
