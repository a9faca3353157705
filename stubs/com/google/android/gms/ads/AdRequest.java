// Stand-in for the Google Mobile Ads SDK (not served here; an ad service): an ad request keeps
// what its Builder was given.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdRequest {

  private final Map<Class<?>, Bundle> networkExtras;
  private final Set<String> keywords;
  private final String contentUrl;
  private final List<String> neighboringContentUrls;
  private final String requestAgent;
  private final String adString;

  private AdRequest(Builder builder) {
    networkExtras = new HashMap<>(builder.networkExtras);
    keywords = new LinkedHashSet<>(builder.keywords);
    contentUrl = builder.contentUrl;
    neighboringContentUrls = builder.neighboringContentUrls;
    requestAgent = builder.requestAgent;
    adString = builder.adString;
  }

  public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
    return networkExtras.get(adapterClass);
  }

  public Set<String> getKeywords() {
    return keywords;
  }

  public String getContentUrl() {
    return contentUrl;
  }

  public List<String> getNeighboringContentUrls() {
    return neighboringContentUrls;
  }

  public String getRequestAgent() {
    return requestAgent;
  }

  public String getAdString() {
    return adString;
  }

  public static final class Builder {

    private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
    private final Set<String> keywords = new LinkedHashSet<>();
    private String contentUrl;
    private List<String> neighboringContentUrls;
    private String requestAgent;
    private String adString;

    public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
      networkExtras.put(adapterClass, extras);
      return this;
    }

    public Builder addKeyword(String keyword) {
      keywords.add(keyword);
      return this;
    }

    /**
     * Stores any value, null or empty included, with no check; the SDK's builder throws on a null,
     * empty or overlong content URL.
     */
    public Builder setContentUrl(String contentUrl) {
      this.contentUrl = contentUrl;
      return this;
    }

    public Builder setNeighboringContentUrls(List<String> neighboringContentUrls) {
      this.neighboringContentUrls = neighboringContentUrls;
      return this;
    }

    public Builder setRequestAgent(String requestAgent) {
      this.requestAgent = requestAgent;
      return this;
    }

    public Builder setAdString(String adString) {
      this.adString = adString;
      return this;
    }

    public AdRequest build() {
      return new AdRequest(this);
    }
  }
}
