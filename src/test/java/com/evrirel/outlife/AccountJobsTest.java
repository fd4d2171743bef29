/*
 * Drives the app end to end inside Robolectric through AppRun's text commands (tap, type, item,
 * drag, wait, open), then checks both the screen dump and the records the server holds. Each test
 * gets a fresh app and a new server in setUp, and the server is stopped in tearDown. The helpers
 * build the common paths. logIn goes from the first start through an SMS code to the home screen.
 * enterCode types the code that the server recorded. wechatReplies plays the WeChat app's answer
 * to an auth request.
 */
package com.evrirel.outlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.activity.AddressActivity;
import com.evrirel.outlife.activity.BindTelActivity;
import com.evrirel.outlife.activity.MainActivity;
import com.evrirel.outlife.activity.TelLoginActivity;
import com.evrirel.outlife.activity.UserInfoActivity;
import com.evrirel.outlife.database.handler.UserInfoHandler;
import com.evrirel.outlife.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The account jobs through the app's own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Made anew for each test. Its "smsCodes" map and its "users" and "addresses" lists are read
     * directly to see what the app sent.
     */
    private StandInServer server;
    /**
     * JUnit makes a new instance for each test, so the activity stack this object follows starts
     * empty every time.
     */
    private final AppRun host = new AppRun();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the server is stopped either way.
        server.stop();
    }

    private String smsCode(String mobile, String type) {
        // The lookup key is mobile + ":" + type, for example "13800000000:1". fastjson's getString
        // gives null while no code is stored, and enterCode waits that out.
        return server.map("smsCodes").getString(mobile + ":" + type);
    }

    private JSONObject user(String field, Object value) {
        // Looks up a record by one field, for example user("phone", "13800000000");
        // thePhoneNumberIsChanged expects null for a number that no user has any longer.
        return StandInServer.find(server.list("users"), field, value);
    }

    private void waitFor(Class<? extends Activity> screen) throws Exception {
        // Polls up to 50 times with 0.2 s waits, about 10 s of settling in all, and stops as soon
        // as the top activity is of the wanted class.
        for (int i = 0; i < 50 && host.top().getClass() != screen; i++) host.command("wait 0.2");
        // The failure message is the screen dump, so a failed wait shows what was on screen
        // instead.
        assertEquals(host.screen(), screen, host.top().getClass());
    }

    /** Types the number, asks for a code and types the code that the server sent. */
    private void enterCode(String mobile, String type) throws Exception {
        host.command("type tel_edit " + mobile);
        host.command("tap get_code");
        // The code is typed only once the server has recorded one for this number and type;
        // reading it right after the tap could give null.
        TestSupport.await(() -> smsCode(mobile, type) != null);
        host.command("type code_edit " + smsCode(mobile, type));
    }

    /** A first start, the guide skipped, an SMS login, the home screen. */
    private void logIn(String mobile) throws Exception {
        // launch closes whatever is open, so every logIn starts from the launcher activity, even a
        // second one in the same test.
        host.launch();
        host.command("tap rela_jump");
        // Type "1" is the code type asked for at login; thePhoneNumberIsChanged asks for type "2"
        // for the new number.
        enterCode(mobile, "1");
        host.command("tap login_btn");
        waitFor(MainActivity.class);
    }

    private void tab(int index) throws Exception {
        // item on a TabLayout taps the tab at that index. The half-second wait lets the tab's
        // screen load before the next command.
        host.command("item bottom_tabs " + index);
        host.command("wait 0.5");
    }

    /** The WeChat app answering an auth request with this code. */
    private void wechatReplies(String code) throws Exception {
        // Opening the entry activity makes it the top of the stack, so the cast below reaches it.
        host.command("open com.evrirel.outlife.wxapi.WXEntryActivity");
        // The reply is built by hand and given to onResp as the SDK would hand it on. The tests
        // expect the stored weiXinId to be "openid-" followed by this code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        ((WXEntryActivity) host.top()).onResp(resp);
        host.command("wait 0.5");
    }

    private void assertToast(String text) throws Exception {
        // ShadowToast keeps every toast shown in the test, so an earlier toast with the same text
        // also passes. It polls up to 25 times at 0.2 s.
        for (int i = 0; i < 25 && !ShadowToast.showedToast(text); i++) host.command("wait 0.2");
        assertTrue(text, ShadowToast.showedToast(text));
    }

    /** Taps the view of a pop-up (a picker's confirm button) that shows this text. */
    private void tapText(String text) throws Exception {
        // Only the most recently shown dialog is searched, so the pop-up must be the latest one.
        View found = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // performClick runs the click listener directly, with no touch events.
        found.performClick();
        host.command("wait 0.3");
    }

    private static View withText(View v, String text) {
        // Unlike AppRun's withText, this one ignores whether views are shown and returns the
        // matching TextView itself rather than a clickable parent. It returns null when nothing
        // matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // The instanceof check in the loop condition ends the loop at once for a plain view,
        // before any cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void smsLoginChecksItsInputAndANewNumberMakesANewUser() throws Exception {
        host.launch();
        host.command("tap rela_jump");
        // Asking for a code with no number typed must give the first toast.
        host.command("tap get_code");
        assertToast("您还未输入手机号");
        // A seven-digit number is too short, so login is refused with a different toast.
        host.command("type tel_edit 1380000");
        host.command("tap login_btn");
        assertToast("您输入手机号不正确");
        enterCode("13800000000", "1");
        // The countdown label's text is checked right after the code is sent.
        assertTrue(host.screen(), host.screen().contains("count_time: 59秒后获取"));
        // A wrong code comes first, then the real one on the same screen, so both outcomes of the
        // code check are seen.
        host.command("type code_edit 12345");
        host.command("tap login_btn");
        assertToast("验证码错误");
        host.command("type code_edit " + smsCode("13800000000", "1"));
        host.command("tap login_btn");
        waitFor(MainActivity.class);
        // A number with no user makes a new account whose name ends in the number's last four
        // digits, here 0000.
        assertEquals("用户0000", user("phone", "13800000000").getString("account"));
    }

    @Test
    public void aSavedLoginIsRefreshedOnTheNextStart() throws Exception {
        logIn("13800000000");
        String before = MyApplication.authorization;
        // The second launch starts from the saved login, with no input typed.
        host.launch();
        waitFor(MainActivity.class);
        // The token must differ from the first one, which shows the saved login was renewed rather
        // than reused.
        assertNotEquals(before, MyApplication.authorization);
    }

    @Test
    public void anExpiredLoginFallsBackToTheLoginScreen() throws Exception {
        logIn("13800000000");
        // After expireTokens the saved token is refused. The next start must end on the login
        // screen with the stored login cleared.
        server.expireTokens();
        host.launch();
        waitFor(TelLoginActivity.class);
        // checkLogin reads the stored login through UserInfoHandler, so this checks the kept data,
        // not just the screen.
        assertFalse(UserInfoHandler.getInstance(RuntimeEnvironment.getApplication()).checkLogin());
    }

    @Test
    public void aFirstWechatLoginBindsAPhoneAndTheNextLogsStraightIn() throws Exception {
        host.launch();
        host.command("tap rela_jump");
        wechatReplies("alice");
        // A code the server has not seen sends the user to the bind-phone screen instead of the
        // home screen.
        waitFor(BindTelActivity.class);
        enterCode("13800000000", "1");
        host.command("tap login_btn");
        waitFor(MainActivity.class);
        // Binding the phone stores the openid taken from the code on that phone's user.
        assertEquals("openid-alice", user("phone", "13800000000").getString("weiXinId"));

        String before = MyApplication.authorization;
        // The same code a second time skips binding and lands on the home screen with a new token.
        wechatReplies("alice");
        waitFor(MainActivity.class);
        assertNotEquals(before, MyApplication.authorization);
    }

    @Test
    public void theSportProfileIsFilledInBeforeTheFitnessTabOpens() throws Exception {
        logIn("13800000000");
        // Tab 2 sends a user without a sport profile to UserInfoActivity first. After its last
        // page the app returns to MainActivity.
        tab(2);
        waitFor(UserInfoActivity.class);
        host.command("tap female");
        host.command("tap next");
        // The expected 180.0 and 67.0 below depend on these pixel offsets; changing either drag
        // changes the stored values.
        host.command("drag height -100 0");
        host.command("drag weight 30 0");
        for (int page = 2; page <= 3; page++) host.command("tap next");
        host.command("wait 0.5");
        // Taps the name view inside grid row 1, which the server then stores as workIds "2".
        host.command("item grid 1 name");
        host.command("tap next");
        waitFor(MainActivity.class);
        // The tab that started the profile flow is still selected afterwards.
        assertEquals(2, ((TabLayout) host.top().findViewById(R.id.bottom_tabs)).getSelectedTabPosition());
        JSONObject user = user("phone", "13800000000");
        assertEquals("2", user.getString("workIds"));
        // Tapping female is stored as sex 1.
        assertEquals(1, user.getIntValue("sex"));
        assertEquals("180.0", user.getString("height"));
        assertEquals("67.0", user.getString("weight"));
    }

    @Test
    public void theNicknameAndAvatarAreSavedAndTheAvatarIsServed() throws Exception {
        logIn("13800000000");
        tab(4);
        host.command("tap user_view");
        host.command("type user_name 跑者小王");
        host.command("tap rela_1");
        // A small file in the cache folder is handed back as the picked picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        // The intent must match the one the screen started for a result, so Robolectric can find
        // its request code and deliver the file's uri.
        shadowOf(host.top()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.command("wait 0.3");
        host.command("tap save_btn");
        assertToast("修改成功");
        JSONObject user = user("phone", "13800000000");
        assertEquals("跑者小王", user.getString("nickName"));
        // The stored avatar URL is fetched for real; a non-empty body shows that the upload
        // reached the server.
        try (InputStream served = new URL(user.getString("avatarUrl")).openStream()) {
            assertTrue(served.readAllBytes().length > 0);
        }
        host.command("tap back_btn_rela");
        // The profile tab must show the new nickname after going back.
        assertTrue(host.screen(), host.screen().contains("user_name: 跑者小王"));
    }

    @Test
    public void bodyDataIsShownAndEdited() throws Exception {
        // This number's user already exists on the server; the checks at the end find it by id 1,
        // and its stored height shows as 175.0cm.
        logIn("13900000001");
        tab(4);
        host.command("tap rela_2");
        host.command("wait 0.3");
        assertTrue(host.screen(), host.screen().contains("height_txt: 175.0cm"));
        assertTrue(host.screen(), host.screen().contains("workpower_txt: 轻度活动"));
        host.command("tap rela_1");
        // The typed "176." ends in a point and still shows as 176.0cm.
        host.command("type input 176.");
        host.command("tap confirm");
        assertTrue(host.screen(), host.screen().contains("height_txt: 176.0cm"));
        host.command("tap rela_4");
        host.command("tap sex_female");
        host.command("tap rela_5");
        // find falls back to a view's text, so the year wheel is found by the year it shows. The
        // expected birthday below depends on this 108 px upward drag.
        host.command("drag 1987年 0 -108");
        host.command("tap 确认");
        host.command("tap confirm_btn");
        assertToast("修改成功");
        // Female is stored as sex 1 here too, as in the sport profile test.
        assertEquals(1, user("id", 1).getIntValue("sex"));
        assertEquals("1990-08-07", user("id", 1).getString("birthday"));
    }

    @Test
    public void wechatIsBoundToTheAccount() throws Exception {
        logIn("13800000000");
        tab(4);
        host.command("tap rela_4");
        host.command("tap rela_1");
        host.command("tap wechat_btn");
        // With the bind flow open, the auth reply binds its openid to the logged-in account
        // instead of logging in.
        wechatReplies("bob");
        assertToast("绑定成功");
        assertEquals("openid-bob", user("phone", "13800000000").getString("weiXinId"));
    }

    @Test
    public void thePhoneNumberIsChanged() throws Exception {
        logIn("13800000000");
        tab(4);
        host.command("tap rela_4");
        host.command("tap rela_3");
        host.command("tap confirm_btn");
        // Type "2" is the code type for the new number on the change screen.
        enterCode("13800000009", "2");
        host.command("tap confirm_btn");
        assertToast("更换成功");
        host.command("tap back_btn_rela");
        assertTrue(host.screen(), host.screen().contains("tel_text: 13800000009"));
        // The user moves to the new number: no record keeps the old one.
        assertTrue(user("phone", "13800000009") != null && user("phone", "13800000000") == null);
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() throws Exception {
        logIn("13800000000");
        tab(4);
        host.command("tap rela_6");
        host.command("tap add_address");
        host.command("type name_edit 王小明");
        host.command("type tel_edit 13800000000");
        host.command("type address_detail 建国路1号");
        host.command("tap female");
        host.command("tap rela_3");
        // The region picker's button is found by its text inside the latest dialog.
        tapText("确认");
        host.command("tap save_btn");
        host.command("wait 0.5");
        // The address line joins the region chosen in the picker with the typed street.
        assertTrue(host.screen(), host.screen().contains("江苏省南京市玄武区建国路1号"));

        // item with an id clicks the edit view inside row 0, not the row itself.
        host.command("item address_content 0 edit");
        host.command("type address_detail 建国路2号");
        host.command("tap save_btn");
        host.command("wait 0.5");
        assertTrue(host.screen(), host.screen().contains("建国路2号"));
        // The edited record keeps sex 1 from the first save.
        assertEquals(1, StandInServer.find(server.list("addresses"), "street", "建国路2号").getIntValue("sex"));

        host.command("item address_content 0 edit");
        host.command("tap del_address");
        host.command("wait 0.5");
        assertTrue(host.screen(), host.screen().contains("暂无收货地址"));
        // The server's list holds other addresses too; two are left after this one is deleted.
        assertEquals(2, server.list("addresses").size());
    }

    @Test
    public void anAddressOutOfTheStoresDeliveryRangeIsRefused() throws Exception {
        logIn("13900000001");
        // Opens the address list as a picker for store 11. need_click:b=true becomes a boolean
        // extra and supplierId:l=11 a long one, as AppRun.extras parses them.
        host.command("open AddressActivity need_click:b=true supplierId:l=11");
        host.command("wait 0.3");
        // Row 1 lies outside the store's range, so a toast is shown and the picker stays open.
        host.command("item address_content 1");
        assertToast("超出配送范围");
        assertEquals(AddressActivity.class, host.top().getClass());
        // Row 0 is in range, so picking it closes the picker and the home screen is on top again.
        host.command("item address_content 0");
        waitFor(MainActivity.class);
    }

    @Test
    public void logoutForgetsTheUserAndShowsTheLoginScreen() throws Exception {
        logIn("13800000000");
        tab(4);
        host.command("tap rela_4");
        host.command("tap rela_7");
        waitFor(TelLoginActivity.class);
        assertFalse(UserInfoHandler.getInstance(RuntimeEnvironment.getApplication()).checkLogin());
        // Logout clears authorization to the empty string, not to null.
        assertEquals("", MyApplication.authorization);
    }
}
