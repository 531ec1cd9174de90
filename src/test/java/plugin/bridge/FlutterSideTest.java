/*
 * Robolectric tests of the engine-facing paths through ServiceHub. Share calls start a chooser and
 * answer with the chosen target; other methods, bad arguments and a failed second share also get
 * answers. Key events go to the Dart side as maps, and a dead key combines with the next letter.
 * Motion events are taken by id, editable views share one factory, regex groups read as a list,
 * and typeface results arrive through an executor.
 */
package plugin.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.LongSparseArray;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import channels.MethodInvocation;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import emoji.WatcherEditableFactory;

import flutterbridge.PendingResult;

import fonts.TypefaceResult;

import gmsapi.HandlerExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import keyboard.MotionEventId;
import keychannel.KeyEventChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowKeyCharacterMap;
import org.robolectric.util.ReflectionHelpers;

import plugincore.ShareHandler;
import plugincore.ValueHolder;

import share.ShareResultManager;

import ui.EditableView;

@RunWith(RobolectricTestRunner.class)
public class FlutterSideTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /** Records what the engine's result is answered. */
    private static final class Answers implements PendingResult {

        /**
         * Answers are kept in arrival order so each test compares the whole sequence at once.
         */
        final List<Object> answers = new ArrayList<>();

        @Override
        public void success(Object result) {
            answers.add(result);
        }

        @Override
        public void error(String code, String message, Object details) {
            // Only the error code is kept, so assertions compare code strings.
            answers.add(code);
        }

        @Override
        public void notImplemented() {
            answers.add("notImplemented");
        }
    }

    /** A keyboard whose grave key is a dead acute accent. */
    @Implements(KeyCharacterMap.class)
    public static final class DeadKeyMap extends ShadowKeyCharacterMap {

        @Implementation
        protected static char nativeGetCharacter(long ptr, int keyCode, int metaState) {
            // Every other key keeps the default shadow mapping.
            return keyCode == KeyEvent.KEYCODE_GRAVE ? '\u0301'
                    : ShadowKeyCharacterMap.nativeGetCharacter(ptr, keyCode, metaState);
        }
    }

    @Test
    public void shareStartsTheChooserAndReportsTheTarget() {
        final ShareResultManager manager = new ShareResultManager();
        // The hub connects a share handler to the manager that finishes the pending share.
        final ServiceHub hub = new ServiceHub(new ShareHandler(context), manager);
        final Answers first = new Answers();
        // The answer is not given during the call; it waits until the share completes.
        hub.onMethodCall(new MethodInvocation("share", Map.of("text", "hello")), first);
        // Drains the main looper so the queued share work runs and the chooser activity is
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent chooser = shadowOf(context).getNextStartedActivity();
        // The chooser carries the real send intent in EXTRA_INTENT.
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
        // Stands in for the system reporting the chosen component to the share receiver.
        new SharePlusPendingIntent().onReceive(context,
                new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("app", "app.Target")));
        // The activity result finishes the pending share, so the only answer is the component
        // flattened as app/app.Target.
        manager.onActivityResult(0, 0, null);
        assertEquals(List.of("app/app.Target"), first.answers);
    }

    @Test
    public void shareAnswersOtherCallsAndFailures() {
        final ShareResultManager manager = new ShareResultManager();
        final ServiceHub hub = new ServiceHub(new ShareHandler(context), manager);
        // Arguments that are not a map throw IllegalArgumentException before any answer is given.
        assertThrows(IllegalArgumentException.class, () -> hub.onMethodCall(new MethodInvocation("share", "x"), null));
        final Answers other = new Answers();
        // A method other than share is answered with notImplemented.
        hub.onMethodCall(new MethodInvocation("other", Map.of()), other);
        assertEquals(List.of("notImplemented"), other.answers);

        final Answers waiting = new Answers();
        final Answers failing = new Answers();
        // Two shares overlap here, and the second one's text is an integer instead of a string.
        hub.onMethodCall(new MethodInvocation("share", Map.of("text", "a")), waiting);
        hub.onMethodCall(new MethodInvocation("share", Map.of("text", 1)), failing);
        shadowOf(Looper.getMainLooper()).idle();
        // The first share ends with the unavailable error code, and the second ends with Share
        // failed.
        assertEquals(List.of("dev.fluttercommunity.plus/share/unavailable"), waiting.answers);
        assertEquals(List.of("Share failed"), failing.answers);
        // The manager is still marked pending after both answers.
        assertTrue(manager.pending.get());
    }

    @Test
    public void keyEventsGoToTheDartSide() {
        final List<Map> sent = new ArrayList<>();
        // The fake channel answers handled only to the first message and null afterwards, so later
        // events count as unhandled.
        final ServiceHub hub = new ServiceHub(new KeyEventChannel((message, reply) -> {
            sent.add((Map) message);
            reply.reply(sent.size() == 1 ? Map.of("handled", true) : null);
        }));
        final List<Boolean> handled = new ArrayList<>();
        // A key down is sent as a keydown map with the key code and the character from the keymap.
        hub.handleEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), handled::add);
        assertEquals("keydown", sent.get(0).get("type"));
        assertEquals(KeyEvent.KEYCODE_A, sent.get(0).get("keyCode"));
        assertEquals("a", sent.get(0).get("character"));
        // ACTION_MULTIPLE is not sent to the channel, but it still reports false to the callback.
        hub.handleEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 1), handled::add);
        assertEquals(1, sent.size());
        hub.handleEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A), handled::add);
        assertEquals("keyup", sent.get(1).get("type"));
        // The results are down handled true, multiple false, and up false because its reply was
        // null.
        assertEquals(List.of(true, false, false), handled);
    }

    @Test
    @Config(shadows = DeadKeyMap.class)
    public void deadAccentCombinesWithTheNextLetter() {
        final List<Map> sent = new ArrayList<>();
        final ServiceHub hub = new ServiceHub(new KeyEventChannel((message, reply) -> sent.add((Map) message)));
        // The dead key itself is sent as the first message.
        hub.handleEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_GRAVE), handled -> {});
        hub.handleEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E), handled -> {});
        // The accent held from the dead key combines with e into é (U+00E9) in the second message.
        assertEquals("\u00e9", sent.get(1).get("character"));
    }

    @Test
    public void motionEventIsTakenByIdDroppingOlderOnes() {
        // The hub built from 19 keeps pending motion events in the LongSparseArray in primary and
        // their ids in the PriorityQueue in secondary.
        final ServiceHub hub = new ServiceHub(19);
        final LongSparseArray<MotionEvent> events = (LongSparseArray<MotionEvent>) hub.primary;
        // Ids 3, 5 and 8 go into both structures.
        for (final long id : new long[] {3, 5, 8}) {
            events.put(id, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, id, 0, 0));
            ((PriorityQueue<Long>) hub.secondary).add(id);
        }
        final MotionEvent fifth = events.get(5);
        // Taking id 5 returns that event and also drops the older id 3, leaving only id 8.
        assertSame(fifth, hub.takeMotionEvent(new MotionEventId(5)));
        assertEquals(1, events.size());
        assertEquals(8, events.keyAt(0));
        // Id 4 was never stored, so taking it gives null.
        assertNull(hub.takeMotionEvent(new MotionEventId(4)));
    }

    @Test
    public void editableViewsShareOneFactory() {
        final EditableView first = new EditableView(context);
        final EditableView second = new EditableView(context);
        final ServiceHub firstHub = new ServiceHub(first);
        final ServiceHub secondHub = new ServiceHub(second);
        // Both views end up with the single shared factory instance, read here by reflection.
        assertSame(WatcherEditableFactory.instance, ReflectionHelpers.getField(first, "mEditableFactory"));
        assertSame(WatcherEditableFactory.instance, ReflectionHelpers.getField(second, "mEditableFactory"));
        // Each hub's secondary is registered as a listener on its own view, not on the other view.
        assertTrue(((List) ReflectionHelpers.getField(first, "mListeners")).contains(firstHub.secondary));
        assertTrue(((List) ReflectionHelpers.getField(second, "mListeners")).contains(secondHub.secondary));
    }

    @Test
    public void regexGroupsReadAsAList() {
        // The optional group (x) takes no part in the match on ab.
        final Matcher matcher = Pattern.compile("(a)(x)?(b)").matcher("ab");
        matcher.find();
        // The list holds the whole match, then each group in order, with the unmatched group as an
        // empty string rather than null.
        assertEquals(List.of("ab", "a", "", "b"), new ServiceHub(matcher, "ab").getCachedList());
    }

    @Test
    public void typefaceResultIsDeliveredOnItsExecutor() {
        final ValueHolder holder = new ValueHolder(null);
        // Results go through a handler executor on the main looper, so nothing reaches the holder
        // until the looper runs.
        final ServiceHub hub = new ServiceHub(0, holder, new HandlerExecutor(Looper.getMainLooper()));
        hub.onTypefaceLoaded(new TypefaceResult(Typeface.DEFAULT, 0));
        // Not delivered yet, because the main looper has not run.
        assertNull(holder.value);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Typeface.DEFAULT, holder.value);
        // With a null typeface and code 3, the holder receives the code 3 instead of a typeface.
        hub.onTypefaceLoaded(new TypefaceResult(null, 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, holder.value);
    }
}
