package com.lorrazo.weexun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.lorrazo.weexun.ui.MainActivity;
import com.lorrazo.weexun.ui.PersonalCenterActivity;
import com.lorrazo.weexun.ui.PersonalCenterMainActivity;
import com.lorrazo.weexun.ui.PersonalInfoUpdateActivity;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

@Config(shadows = PersonalJobsTest.RealParent.class)
public class PersonalJobsTest extends AppTestCase {

    /** A tab's activity (the app's screens are activity groups) sees its host, as on a device. */
    @Implements(android.app.ActivityGroup.class)
    public static class RealParent extends HostShadows.RealActivityGroup {
        @RealObject
        private android.app.Activity real;

        @Implementation
        @Override
        protected android.app.Activity getParent() {
            return Reflector.reflector(Parent.class, real).getParent();
        }
    }

    @ForType(android.app.Activity.class)
    interface Parent {
        @Direct
        android.app.Activity getParent();
    }

    static PersonalCenterMainActivity meTab(String user) {
        MainActivity main = login(user, "123456");
        click(main, R.id.rd_me);
        return (PersonalCenterMainActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void meTabShowsOwnProfile() {
        PersonalCenterMainActivity me = meTab("zhangsan");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        waitFor("the mood", () -> profile.findViewById(R.id.signature_tv) != null
                && "今天也要加油".equals(((TextView) profile.findViewById(R.id.signature_tv)).getText().toString()));
    }

    static String text(android.app.Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void editMoodSavesAndShowsIt() {
        PersonalCenterMainActivity me = meTab("lisi");
        PersonalCenterActivity profile = (PersonalCenterActivity) me.getLocalActivityManager().getCurrentActivity();
        waitFor("the profile", () -> profile.findViewById(R.id.signature_iv) != null);
        click(profile, R.id.signature_iv);
        PersonalInfoUpdateActivity edit = follow(profile, PersonalInfoUpdateActivity.class);
        type(edit, R.id.info_edittext, "出差中");
        click(edit, R.id.btn_update);
        waitFor("the editor to close", edit::isFinishing);
        waitFor("the new mood", () -> "出差中".equals(text(profile, R.id.signature_tv)));
    }
}
