/*
 * Tests the feedback screen: its right-hand title button sends the trimmed text to the backend
 * replacement. Input that is only whitespace shows the hint as a toast, keeps the screen open and
 * sends nothing. A successful send shows a thank-you toast and closes the screen.
 */
package com.ym.ykq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ym.ykq.MainActivity;
import com.ym.ykq.R;
import com.ym.ykq.activity.SuggestionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback (SuggestionActivity), opened from the mine page. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest extends AccountTestBase {
    private SuggestionActivity suggestion;

    @Before
    public void setUp() throws Exception {
        startServer(10);
        MainActivity main = mainOnMinePage();
        main.findViewById(R.id.rl_suggestion).performClick();
        suggestion = launched(main, SuggestionActivity.class).get();
    }

    @Test
    public void emptyFeedbackShowsTheHintAndStays() {
        // Whitespace alone counts as empty.
        suggestion.editText.setText("   ");
        suggestion.findViewById(R.id.tv_right).performClick();
        assertEquals(suggestion.editText.getHint().toString(), ShadowToast.getTextOfLatestToast());
        assertFalse(suggestion.isFinishing());
        assertTrue(server.suggestions().isEmpty());
    }

    @Test
    public void feedbackReachesTheServerThenThanksAndCloses() throws Exception {
        // The leading and trailing spaces are gone from the content the server records.
        suggestion.editText.setText(" 希望增加空调遥控 ");
        suggestion.findViewById(R.id.tv_right).performClick();
        // The screen finishes only after the server has answered.
        waitFor(suggestion::isFinishing);
        assertEquals("希望增加空调遥控", server.suggestions().get(0).content);
        assertEquals("提交成功！非常感谢您的意见反馈，我们会及时查阅改进！", ShadowToast.getTextOfLatestToast());
    }
}
