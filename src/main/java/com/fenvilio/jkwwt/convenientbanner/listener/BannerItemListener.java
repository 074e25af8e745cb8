/*
 * Callback taking the position of a clicked banner item.
 */
package com.fenvilio.jkwwt.convenientbanner.listener;

/**
 * description ：自定点击接口
 */
public interface BannerItemListener {
     void onItemClick(int position);
}
