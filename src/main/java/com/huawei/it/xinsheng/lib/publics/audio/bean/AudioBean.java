/*
 * Holds the title, article link and voice stream link of one playable item, built either directly
 * or from one of three forum result beans. The bean-based constructor copies fields by type and
 * then, if the voice link lacks a "?version=" query, appends the article's tid or id taken from
 * XsUri. Two beans are equal when either their article links or their voice links match.
 */
package com.huawei.it.xinsheng.lib.publics.audio.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.HeatFroumBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;
import com.huawei.it.xinsheng.stub.AppConfigs;

import z.td.component.bean.base.BaseBean;

public class AudioBean extends BaseBean {
  public String title;

  public String articleUrl;
  public String voiceUrl;

  public AudioBean(BaseBean bean) {
    if (bean instanceof ModuleResult) {
      ModuleResult moduleResult = (ModuleResult) bean;
      this.title = moduleResult.getTitle();
      this.articleUrl = moduleResult.getUrl();
      this.voiceUrl = moduleResult.getVoiceUrl();
    } else if (bean instanceof AdvForumResult) {
      AdvForumResult advForumResult = (AdvForumResult) bean;
      this.title = advForumResult.name;
      this.articleUrl = advForumResult.url;
      this.voiceUrl = advForumResult.voiceUrl;
    } else if (bean instanceof HeatFroumBean) {
      HeatFroumBean heatFroumBean = (HeatFroumBean) bean;
      this.title = heatFroumBean.getTitle();
      this.articleUrl = heatFroumBean.getUrl();
      this.voiceUrl = heatFroumBean.voiceUrl;
    }
    // Outside the pro configuration the voice link is replaced by a fixed stream link, so each
    // bean built here plays the same stream.
    if (!AppConfigs.isPro) {
      this.voiceUrl = "http://media.example/video/play/8a821e1670d8e056017138ccbd420e0c/8a821e1670d8e056017138ccbd470e0d/28.m3u8?version=4369249";
    }
    // Example: a voice link ending in .m3u8, with an article whose tid is 42, becomes
    // ...m3u8?version=42. The tid wins over the id, and if neither is present the link stays
    // unchanged.
    if (!voiceUrl.contains(FLAG)) {
      XsUri uri = new XsUri(articleUrl);
      if (!TextUtils.isEmpty(uri.getTid())) {
        voiceUrl += FLAG + uri.getTid();
      } else if (!TextUtils.isEmpty(uri.getId())) {
        voiceUrl += FLAG + uri.getId();
      }
    }
  }

  private static final String FLAG = "?version=";
  public AudioBean(String title, String articleUrl, String voiceUrl) {
    this.title = title;
    this.articleUrl = articleUrl;
    this.voiceUrl = voiceUrl;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj != null && obj instanceof AudioBean) {
      AudioBean ab = (AudioBean) obj;
      // Matches on either link, not both, so two items that share only a stream count as the same
      // item.
      return articleUrl.equals(ab.articleUrl) || voiceUrl.equals(ab.voiceUrl);
    } else {
      return false;
    }
  }

  public static AudioBean example() {
    return new AudioBean("他们眼中的干部八条",
        "https://forum.example/cn/index.php?app=forum&mod=Detail&act=index&id=4368835",
        "http://media.example/video/play/8a821e1470d8d99701715ed071961858/8a821e1470d8d99701715ed0719b1859/28.m3u8");
  }
}
