package com.plugin.client.account;

/** The account client's services: the web pages of the account site. */
public final class AppServices {
  private static final AppServices INSTANCE = new AppServices();

  private final WebServices webServices = new WebServices(System.getProperty("account.site.url", "https://localhost"));

  public static AppServices getInstance() {
    return INSTANCE;
  }

  public WebServices getWebServices() {
    return webServices;
  }

  /** The account site and the links into it. */
  public static final class WebServices {
    private final UrlBuilder urlBuilder;

    WebServices(String siteUrl) {
      urlBuilder = new UrlBuilder(siteUrl);
    }

    public UrlBuilder getUrlBuilder() {
      return urlBuilder;
    }
  }

  /** Builds the link to buy a plan for a product on the account site. */
  public static final class UrlBuilder {
    private final String siteUrl;

    UrlBuilder(String siteUrl) {
      this.siteUrl = siteUrl;
    }

    public String buildUrl(int keyHigh, String productId, int keyMiddle, short keyLow, String planId, String coupon) {
      if (productId == null) return null;
      String url = siteUrl + "/buy?product=" + productId + "&plan=" + planId;
      return coupon == null ? url : url + "&coupon=" + coupon;
    }
  }
}
