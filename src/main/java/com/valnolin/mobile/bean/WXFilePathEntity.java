/*
 * Describes one file or one title row in a listing: name, path, size, timestamps and a type code,
 * with isTitle marking header rows and childTotalSize holding their children's combined size.
 */
package com.valnolin.mobile.bean;

import java.io.Serializable;

public class WXFilePathEntity implements Serializable {
    public String fileName;//文件名
    public long fileSize;//文件大小
    public long lastModified;//最后修改时间
    public String date;//创建时间
    public String title;//标题
    public String filePath;
    public boolean isTitle = false;//是否为标题
    public long childTotalSize;//孩子节点的总大小
    public int type;

    @Override
    public String toString() {
        // Every value, numbers and the boolean included, is wrapped in single quotes, and filePath
        // is left out.
        return "WXFilePathEntity{" +
                "fileName='" + fileName + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", lastModified='" + lastModified + '\'' +
                ", date='" + date + '\'' +
                ", title='" + title + '\'' +
                ", isTitle='" + isTitle + '\'' +
                ", childTotalSize='" + childTotalSize + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
