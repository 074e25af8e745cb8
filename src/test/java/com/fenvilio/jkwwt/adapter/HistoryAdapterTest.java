/*
 * Binds `HistoryAdapter` rows from four Gson-parsed records whose awards are 1, 0, 9 and 8, and
 * checks what each role shows. Competitor rows show the prize text only for awards 1 to 8, leader
 * rows show the union title, and the default avatar follows the gender in `UserHolder`.
 * `clearUser` resets that static holder after each test.
 */
package com.fenvilio.jkwwt.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvilio.common_module.retrofit.entity.HistroyRecordResultEntity;
import com.fenvilio.common_module.retrofit.entity.UserInfoResultEntity;
import com.fenvilio.jkwwt.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapter.BaseViewHolder;
import app.util.UserHolder;

@RunWith(RobolectricTestRunner.class)
public class HistoryAdapterTest {

    /**
     * Positions 0 to 3 carry awards 1, 0, 9 and 8. Positions 1 and 2 fall outside 1 to 8.
     */
    private static final String RECORDS = "{\"contestants\":["
            + record(1) + "," + record(0) + "," + record(9) + "," + record(8) + "]}";

    /**
     * Every record shares host, icons, title, times and union, so only `award_int` differs between
     * rows.
     */
    private static String record(int award) {
        return "{\"host\":\"http://img.example/\",\"award_int\":" + award
                + ",\"contestant\":{\"icon\":\"p.png\"},\"leader\":{\"icon\":\"l.png\"},"
                + "\"activity_object\":{\"title\":\"Final\",\"final_start_time\":\"2020-08-23 09:00:00\","
                + "\"final_end_time\":\"2020-08-26 18:00:00\",\"union\":{\"title\":\"Union A\"}}}";
    }

    /**
     * A plain set-up activity serves as the adapter's context and as the lifecycle that image
     * loading waits for. JUnit creates a new one for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void clearUser() {
        // `UserHolder` is static, so the female user set in the avatar test would otherwise leak
        // into later tests.
        UserHolder.setUserInfo(null);
    }

    /**
     * Creates a holder with a `FrameLayout` parent and view type 0, then binds the given position
     * into it.
     */
    private BaseViewHolder bind(HistoryAdapter adapter, int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(BaseViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private HistoryAdapter adapter(String role) {
        HistoryAdapter adapter = new HistoryAdapter(activity,
                new Gson().fromJson(RECORDS, HistroyRecordResultEntity.class).mPlayerRecordList);
        adapter.setRole(role);
        return adapter;
    }

    @Test
    public void competitorRowsShowAwardsOneToEightOnly() {
        HistoryAdapter adapter = adapter("competitor");
        assertEquals(4, adapter.getItemCount());
        BaseViewHolder first = bind(adapter, 0);
        assertEquals("Final", text(first, R.id.activity_name));
        // The time text is the full start date, a tilde, then the end date without its year.
        assertEquals("2020-08-23~08-26", text(first, R.id.activity_time));
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.reward_img).getVisibility());
        assertEquals("壹等奖", text(first, R.id.prize));
        assertEquals("", text(bind(adapter, 1), R.id.prize));
        assertEquals("", text(bind(adapter, 2), R.id.prize));
        // Award 8 maps to the eighth-prize text. Awards 0 and 9 at positions 1 and 2 leave the
        // prize empty.
        assertEquals("捌等奖", text(bind(adapter, 3), R.id.prize));
        // An award outside 1..8 clears a recycled row's prize.
        adapter.onBindViewHolder(first, 1);
        assertEquals("", text(first, R.id.prize));
    }

    @Test
    public void leaderRowsShowTheUnionInsteadOfTheAward() {
        BaseViewHolder holder = bind(adapter("leader"), 0);
        // For a leader the reward image is hidden and the prize view holds the union title
        // instead.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.reward_img).getVisibility());
        assertEquals("Union A", text(holder, R.id.prize));
        assertEquals("2020-08-23~08-26", text(holder, R.id.activity_time));
    }

    @Test
    public void defaultAvatarFollowsTheUsersGender() {
        ImageView male = (ImageView) bind(adapter("competitor"), 0).itemView.findViewById(R.id.user_header);
        // Glide starts its requests once the activity's lifecycle reaches it on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // With no user in `UserHolder` the male default avatar is used.
        assertEquals(R.drawable.default_header_male, shadowOf(male.getDrawable()).getCreatedFromResId());
        UserInfoResultEntity user = new UserInfoResultEntity();
        user.mGender = "female";
        // Setting a user with gender "female" switches the default avatar for rows bound
        // afterwards.
        UserHolder.setUserInfo(user);
        ImageView female = (ImageView) bind(adapter("leader"), 0).itemView.findViewById(R.id.user_header);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.default_header_female, shadowOf(female.getDrawable()).getCreatedFromResId());
    }
}
