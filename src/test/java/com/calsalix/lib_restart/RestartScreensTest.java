/*
 * Robolectric tests that put TalentDrawFragmentRestart in a plain FragmentActivity's container and
 * drive it by clicks. RestartManager is a singleton that outlives each test, so setUp sets its
 * task manager and selected talents before building the activity. The helpers idle the main looper
 * after clicks so fragment transactions and RecyclerView layout finish before views are read. The
 * tests cover the ten-row draw, the rule of exactly three picks, restarting with an inherited
 * talent, and the summary's grading.
 */
package com.calsalix.lib_restart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.calsalix.lib_restart.fragment.SummaryFragmentRestart;
import com.calsalix.lib_restart.fragment.TalentDrawFragmentRestart;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The two restart screens hosted as in the README: the draw page in a plain activity's container. */
@RunWith(RobolectricTestRunner.class)
public class RestartScreensTest {
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    /**
     * Shared across every test, unlike the activity, which is rebuilt each time.
     */
    private final RestartManager manager = RestartManager.getInstance();

    @Before
    public void setUp() {
        // Prepares the shared singleton before the activity exists, so the draw page starts from
        // this state.
        manager.getTaskManager().run("END", manager.getLifeProperty());
        manager.getTalentManager().setSelectedTalents(new ArrayList<>());
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        FrameLayout container = new FrameLayout(activity);
        // A generated id gives the fragment transaction a container to replace.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), new TalentDrawFragmentRestart()).commit();
        // The commit is asynchronous; idling runs it so the draw page exists.
        idle();
    }

    @After
    public void tearDown() {
        // Ends the activity's lifecycle so its fragments are torn down before the next test.
        controller.pause().stop().destroy();
    }

    private void idle() {
        // Runs every task queued on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment page() {
        // replace leaves one fragment in the container, so index 0 is the current page.
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    private View row(int position) {
        // Idling first lets the list lay out; findViewHolderForAdapterPosition gives null for rows
        // not yet bound.
        idle();
        RecyclerView list = page().requireView().findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView chooseButton() {
        return activity.findViewById(R.id.tv_choose_talent);
    }

    private List<String> pickThreeAndChoose() {
        List<String> picked = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            row(i).performClick();
            // Each row's item view is itself a TextView; it is looked up again after the click,
            // since the click may rebind it.
            picked.add(((TextView) row(i)).getText().toString());
        }
        chooseButton().performClick();
        // Lets the switch to the summary page run.
        idle();
        return picked;
    }

    @Test
    public void drawShowsTenTalentsAndChoosingThreeMovesToTheSummary() {
        RecyclerView list = page().requireView().findViewById(R.id.recycler_view);
        // A draw offers ten talents.
        assertEquals(10, list.getAdapter().getItemCount());

        List<String> picked = pickThreeAndChoose();

        assertTrue(page() instanceof SummaryFragmentRestart);
        List<RestartItem> chosen = manager.getTalentManager().getSelectedTalents();
        assertEquals(3, chosen.size());
        for (int i = 0; i < 3; i++) {
            // The selection keeps pick order, and the three summary labels show the picks in that
            // order.
            assertEquals(picked.get(i), chosen.get(i).getTalent().displayText());
            assertEquals(picked.get(i), ((TextView) activity.findViewById(
                    new int[] {R.id.tv_talent1, R.id.tv_talent2, R.id.tv_talent3}[i])).getText().toString());
        }
    }

    @Test
    public void choosingNeedsExactlyThreeTalents() {
        row(0).performClick();
        row(1).performClick();
        // With two picks the button label is formatted with the count 2.
        assertEquals(activity.getString(R.string.restart_choose_talent, 2), chooseButton().getText().toString());
        // the draw shares the activity's LifeViewModel, where the summary counts the retries
        assertEquals(2, new ViewModelProvider(activity).get(LifeViewModel.class).getChosenTalents().getValue().size());
        chooseButton().performClick();
        idle();
        // Choosing with only two picks keeps the draw page and shows a toast.
        assertTrue(page() instanceof TalentDrawFragmentRestart);
        assertEquals(activity.getString(R.string.restart_choose_three), ShadowToast.getTextOfLatestToast());

        row(2).performClick();
        row(3).performClick(); // a fourth pick is refused
        row(0).performClick(); // dropping one frees a place
        row(3).performClick();
        // Picks went 0, 1, 2, drop 0, then 3, giving [1, 2, 3], so row 3's talent ends up last, at
        // index 2.
        String fourth = ((TextView) row(3)).getText().toString();
        chooseButton().performClick();
        idle();
        List<RestartItem> chosen = manager.getTalentManager().getSelectedTalents();
        assertEquals(3, chosen.size());
        assertEquals(fourth, chosen.get(2).getTalent().displayText());
    }

    @Test
    public void restartNowInheritsTheSelectedTalentAndCountsTheRetry() {
        pickThreeAndChoose();
        // Tapping the second summary card marks it and clears the marker on the first.
        activity.findViewById(R.id.cl_talent2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_talent2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_talent1).getVisibility());
        // The talent at index 1 is the one expected to carry into the next round.
        TalentData inherited = manager.getTalentManager().getSelectedTalents().get(1).getTalent();

        activity.findViewById(R.id.cl_restart_now).performClick();
        idle();

        assertTrue(page() instanceof TalentDrawFragmentRestart);
        // One restart counts one retry in the activity's LifeViewModel.
        assertEquals(1, new ViewModelProvider(activity).get(LifeViewModel.class).getRetryCount());
        // The EXT attribute holds the inherited talent's id as text.
        assertEquals(String.valueOf(inherited.getId()), manager.getLifeProperty().getAttr("EXT"));
        // The next draw shows the inherited talent in its first row.
        assertEquals(inherited.displayText(), ((TextView) row(0)).getText().toString());
    }

    @Test
    public void summaryGradesEachValueAgainstItsTiers() {
        LifeProperty life = manager.getLifeProperty();
        // Values are set as an int, a String and a double; STR is never set and shows as 0 below.
        life.setAttr("CHR", 8);
        life.setAttr("INT", 4);
        life.setAttr("MNY", 12);
        life.setAttr("SPR", "3");
        life.setAttr("AGE", 75.0);
        life.setAttr("HSPR", 5); // a higher value earlier in life counts
        // Reaching the summary makes it read the values set above.
        pickThreeAndChoose();

        List<String> rows = new ArrayList<>();
        // The summary rows' texts, in display order.
        for (SummaryItem item : ((SummaryFragmentRestart) page()).getSummaryData()) rows.add(item.getText());
        // SUM = (8 + 4 + 0 + 12 + 5) * 2 + 75 / 2 = 95
        assertEquals(List.of("颜值: 8 优秀", "智力: 4 普通", "体质: 0 较差", "家境: 12 顶尖",
                "快乐: 5 普通", "享年: 75 高寿", "总评: 95 充实"), rows);
        // Row 0 is the first summary row, 颜值 8 graded 优秀, and its background takes the
        // restart_grade2 color.
        GradientDrawable good = (GradientDrawable) row(0).getBackground();
        assertEquals(ContextCompat.getColor(activity, R.color.restart_grade2), good.getColor().getDefaultColor());
    }
}
