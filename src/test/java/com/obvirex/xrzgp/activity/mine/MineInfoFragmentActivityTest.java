package com.obvirex.xrzgp.activity.mine;

import static com.obvirex.xrzgp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;
import com.ralrazo.storm.manager.config.AppXrzUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import standin.StandInServer;

/** The avatar (camera, crop, upload) and the nickname. */
@RunWith(RobolectricTestRunner.class)
public class MineInfoFragmentActivityTest {

    private MineInfoFragmentActivity info;

    @Before
    public void openAsSignedIn() {
        TestSupport.signIn("20001");
        info = start(MineInfoFragmentActivity.class);
    }

    /** Answers the camera or the cropper the screen started. */
    private IntentForResult answer(String action) {
        // Pops the next request the screen started for a result and checks its action. Answering
        // out of order fails the assertion rather than delivering the wrong result.
        IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        // The answer is RESULT_OK with no data intent, so the screen can only use the files it
        // named in its own requests.
        shadowOf(info).receiveResult(started.intent, Activity.RESULT_OK, null);
        return started;
    }

    @Test
    public void photoTakenBecomesTheAvatar() throws Exception {
        info.findViewById(R.id.userAvatar_layout).performClick();
        // The avatar row opens a popup window. Its tv_ok button picks the camera, whose request is
        // read next.
        shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        // Peeks rather than pops, so answer() still finds the camera request. The EXTRA_OUTPUT uri
        // gives the file the camera would have written.
        File photo = new File(shadowOf(info).peekNextStartedActivityForResult().intent
                .<android.net.Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        photo.getParentFile().mkdirs();
        // A few bytes are enough, because the upload is only compared byte for byte with this
        // array.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), png);
        answer(MediaStore.ACTION_IMAGE_CAPTURE);
        // The crop request is started only after the camera result is delivered, so the two
        // answers must come in this order.
        answer("com.android.camera.action.CROP");
        idleUntil(() -> "上传头像成功".equals(lastToast()));
        Map<?, ?> avatars = (Map<?, ?>) StandInServer.<Map<?, ?>>part("account").get("avatars");
        assertArrayEquals(png, (byte[]) avatars.get("20001"));
        assertEquals(((Map<?, ?>) StandInServer.<Map<?, ?>>part("users").get("20001")).get("avatarUrl"),
                AppXrzUser.getInstance(info).avatarImageUrl);
    }

    @Test
    public void nicknameIsChecked() {
        info.findViewById(R.id.name_layout).performClick();
        Intent intent = TestSupport.nextStarted(info);
        ModifyNickNameFragementActivity edit = start(ModifyNickNameFragementActivity.class, intent);
        EditText name = edit.findViewById(R.id.editText);
        // Each pair is a name and the toast it must produce. In order: empty, three characters
        // (under the 4 to 16 range), containing a space, a name already taken, and finally an
        // accepted name.
        String[][] tries = {{"", "昵称不能为空"}, {"abc", "昵称不符合格式，4-16个字符，支持中英文、数字、_、- "},
                {"wang wang", "昵称不符合格式，4-16个字符，支持中英文、数字、_、- "}, {"价值猎手", "该昵称已被使用"},
                {"王_炒股2", "修改昵称成功"}};
        for (String[] attempt : tries) {
            name.setText(attempt[0]);
            edit.findViewById(R.id.actionbar_right_tv).performClick();
            idleUntil(() -> attempt[1].equals(lastToast()));
        }
        idleUntil(edit::isFinishing);
        assertEquals("王_炒股2", AppXrzUser.getInstance(edit).name);
        assertEquals("王_炒股2", ((Map<?, ?>) StandInServer.<Map<?, ?>>part("users").get("20001")).get("nickname"));
    }
}
