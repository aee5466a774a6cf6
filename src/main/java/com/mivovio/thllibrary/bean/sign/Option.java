package com.mivovio.thllibrary.bean.sign;

import java.io.Serializable;

/**
 * 功能描述: 商品选项 (必选项选中一个, 可选项按需)
 */
public class Option implements Serializable {
    private static final long serialVersionUID = 1L;

    public String option_id;
    // urgency 加急
    public String name;
    public String show_name;
    // 是否选中 (本地状态)
    public boolean checkStatus;
}
