package com.valnolin.mobile.bean;

import java.util.List;

/**
 * A saved list of package names (ignore list and the other app lists), stored as Gson JSON.
 */
public class LstPkgNameTaskInfo {
    public List<String> lst;

    public LstPkgNameTaskInfo(List<String> lst) {
        this.lst = lst;
    }

    public List<String> getLst() {
        return lst;
    }
}
