/*
 * Public-field font record; it is Serializable so that a SignDetailModel holding a list of them
 * can be serialised whole.
 */
package com.mivovio.thllibrary.bean.sign;

import java.io.Serializable;

/**
 * 功能描述: 商品包含的字体
 */
public class Font implements Serializable {
    private static final long serialVersionUID = 1L;

    public String font_id;
    public String show_name;
    public String img;
}
