/*
 * Checks the profile screen's labels, which rows open which editor and with what extras, and the
 * placeholders shown when sex, phone and union are unset. The first test passes a server-fetched
 * user as the `user_info` extra. The second starts without one and edits `userInfo` in place
 * before calling `bindUserInfo` again.
 */
package com.fenvilio.jkwwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private static String text(UserInfoActivity activity, int id) {
        // Reads a `TextView`'s text by id from the activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProfileAndOpensEditors() {
        TestSupport.login();
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("user_info", ServerUser.fetch())).setup().get();
        // The test waits until `userInfo` is set before reading any label.
        TestSupport.await(() -> activity.userInfo != null);

        assertEquals("个人信息", text(activity, R.id.titlebar_name));
        assertEquals("李明", text(activity, R.id.nick_name));
        assertEquals("男", text(activity, R.id.sex));
        assertEquals("市教育工会", text(activity, R.id.user_union));
        assertEquals("浙江省", text(activity, R.id.area));
        assertEquals("13800000001", text(activity, R.id.phone));
        // The sex is set, so its edit arrow is gone and its row opens nothing.
        assertNull(((TextView) activity.findViewById(R.id.sex)).getCompoundDrawablesRelative()[2]);
        activity.findViewById(R.id.sex_layout).performClick();
        // Null means the tap started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.header_layout).performClick();
        Intent header = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateUserHeaderActivity.class.getName(), header.getComponent().getClassName());
        // The header extra is `mHost` followed by the icon path, not the bare path.
        assertEquals(activity.userInfo.mHost + "avatar/1001.png", header.getStringExtra("user_header"));
        assertEquals("male", header.getStringExtra("gender"));
        activity.findViewById(R.id.nickname_layout).performClick();
        Intent nickName = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateNickNameActivity.class.getName(), nickName.getComponent().getClassName());
        assertEquals("李明", nickName.getStringExtra("nick_name"));
        activity.findViewById(R.id.phone_layout).performClick();
        Intent phone = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdatePhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("13800000001", phone.getStringExtra("phone"));
    }

    @Test
    public void unsetSexAndPhoneShowPlaceholdersAndSexOpensItsEditor() {
        TestSupport.login();
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, new Intent()).setup().get();
        TestSupport.await(() -> activity.userInfo != null);
        // Only the local copy is changed, then re-bound, so the placeholders are tested without
        // touching the server.
        activity.userInfo.mGender = null;
        activity.userInfo.mUserPhone = null;
        activity.userInfo.mUserUnion = null;
        activity.bindUserInfo();

        assertEquals("未绑定手机号", text(activity, R.id.phone));
        // Clearing `mUserUnion` is what empties the area row here.
        assertEquals("暂无", text(activity, R.id.area));
        activity.findViewById(R.id.sex_layout).performClick();
        assertEquals(UpdateUserSexActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
