/*
 * Holds one promotion as shown in the list: app name, store and icon URLs, platform, a redeemed
 * marker kept as a string, and package name. The constructor also derives playCodeURL from
 * promotionId, and RVAdapter reads these values to fill each card and to open the store or
 * promotion page.
 */
package www.play_code.xyz.myapplication;

public class Promotion {
    private String appName;
    private String marketURL;
    private String promotionId;
    private String playCodeURL;
    private String iconURL;
    private String platform;
    /**
     * Kept as text; RVAdapter treats only "1" as redeemed and any other value, null included, as
     * available.
     */
    private String redeemed;
    private String packageName;


    public String getRedeemed() {
        return redeemed;
    }

    public void setRedeemed(String redeemed) {
        this.redeemed = redeemed;
    }


    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public Promotion(String appName, String marketURL, String promotionId, String iconURL, String platform, String redeemed, String packageName) {
        super();
        this.appName = appName;
        this.marketURL = marketURL;
        this.promotionId = promotionId;
        this.iconURL = iconURL;
        this.platform = platform;
        this.redeemed = redeemed;
        this.packageName = packageName;


        // Built once here from the fixed ShowPromotion address plus the id, so id "42" gives an
        // address ending in "promotionId=42". setPromotionId does not rebuild it, so set
        // playCodeURL as well when changing the id.
        this.playCodeURL = "https://www.codes.example/ShowPromotion?promotionId=" + promotionId;
    }


    public String getIconURL() {
        return iconURL;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }


    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }


    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMarketURL() {
        return marketURL;
    }

    public void setMarketURL(String marketURL) {
        this.marketURL = marketURL;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }


    public String getPlayCodeURL() {
        return playCodeURL;
    }

    public void setPlayCodeURL(String playCodeURL) {
        this.playCodeURL = playCodeURL;
    }


}
