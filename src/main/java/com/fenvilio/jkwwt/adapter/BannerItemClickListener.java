/*
 * Turns a banner tap into opening that activity's detail. The position indexes owner.bannerList,
 * and a non-null entry is passed to owner.openActivityDetail.
 */
package com.fenvilio.jkwwt.adapter;

import com.fenvilio.common_module.retrofit.entity.NewActiveResultEntity;
import com.fenvilio.jkwwt.convenientbanner.listener.BannerItemListener;

class BannerItemClickListener implements BannerItemListener {
    final HomeAdapter owner;

    BannerItemClickListener(HomeAdapter homeAdapter) {
        owner = homeAdapter;
    }

    @Override
    public void onItemClick(int position) {
        // position must be within the range of bannerList.
        NewActiveResultEntity.ActivityEntity data = owner.bannerList.get(position);
        if (data != null) {
            owner.openActivityDetail(data);
        }
    }
}
