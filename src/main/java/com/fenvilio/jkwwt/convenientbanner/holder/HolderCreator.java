package com.fenvilio.jkwwt.convenientbanner.holder;

/**
 * description ：数据装配，转接器HolderView工厂接口
 */
public interface HolderCreator<Holder> {
    /**
     * Called once for each page that is created. The adapter casts the result to Holder.
     */
    Holder create();
}
