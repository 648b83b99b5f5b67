package com.velderen.beans;

/**
 * A picture or video attached to a blog post; resourceType is a resource type code as text.
 */
public class BlogAttachBean extends BaseBean {

    private String resourceName;
    private String resourceType;
    private String resourceUrl;

    /** 图片 */
    public static final String ResoureTypePic = "0";
    /** 视频 */
    public static final String ResoureTypeVideo = "2";
    /** 网络视频 */
    public static final String ResoureWebVideo = "3";

    public static final Creator<BlogAttachBean> CREATOR = creator(BlogAttachBean.class);

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
