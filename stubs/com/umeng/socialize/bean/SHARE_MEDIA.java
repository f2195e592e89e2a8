// Stand-in for the Umeng share SDK: the share goes to Android's own ACTION_SEND chooser.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE
}
