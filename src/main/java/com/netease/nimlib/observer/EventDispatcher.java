/*
 * Static bus keyed by event name. observe adds or removes an observer under a name.
 * notifyObservers calls each observer of that name in registration order. The notifyX helpers fix
 * the name and data shape of each SDK event. Nothing is queued or kept for observers that register
 * later.
 */
package com.netease.nimlib.observer;

import com.netease.nimlib.session.MessageImpl;
import com.netease.nimlib.session.RecentSession;
import com.netease.nimlib.team.TeamInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's observer bus: events are named "<Service>/<observeX>" and handed, on the calling
 * thread, to the observers registered under that name. Objects dispatched without a name go out
 * under their class name.
 */
public class EventDispatcher {
    public interface Observer {
        void onEvent(Object data);
    }

    public static final String TAG = "MsgServiceObserve";
    public static final String TEAM_TAG = "TeamServiceObserver";
    /**
     * The copy-on-write list lets observe run during a notify; a running loop keeps the list it
     * started with.
     */
    private static final Map<String, List<Observer>> observers = new ConcurrentHashMap<>();

    public static void observe(String name, Observer observer, boolean register) {
        // The list is created even when unregistering, and emptied lists stay in the map.
        List<Observer> list = observers.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
        if (register) {
            // No duplicate check: registering one observer twice delivers each event to it twice,
            // and one remove drops one copy.
            list.add(observer);
        } else {
            list.remove(observer);
        }
    }

    public static void notifyObservers(String name, Object data) {
        // A name with no observers does nothing. An exception from an observer stops the loop and
        // reaches the caller.
        List<Observer> list = observers.get(name);
        if (list != null) {
            for (Observer observer : list) {
                observer.onEvent(data);
            }
        }
    }

    public static void dispatch(Object event) {
        // Uses the simple class name, so a MarkBlackNotify goes to observers of "MarkBlackNotify".
        // Same-named classes from different packages share observers, and a null event throws.
        notifyObservers(event.getClass().getSimpleName(), event);
    }

    public static void post(Object event) {
        dispatch(event);
    }

    public static void notifyRecentSession(RecentSession session) {
        notifyObservers(TAG + "/observeRecentContact", session);
    }

    public static void notifyMessageStatus(MessageImpl message) {
        notifyObservers(TAG + "/observeMsgStatus", message);
    }

    public static void notifyReceivedMessages(ArrayList<MessageImpl> messages) {
        notifyObservers(TAG + "/observeReceiveMessage", messages);
    }

    public static void notifyTeamUpdated(TeamInfo team) {
        // Wrapped in a one-element list, so observeTeamUpdate observers get a List, while
        // observeTeamRemove observers get the bare TeamInfo.
        List<TeamInfo> teams = new ArrayList<>(1);
        teams.add(team);
        notifyObservers(TEAM_TAG + "/observeTeamUpdate", teams);
    }

    public static void notifyTeamRemoved(TeamInfo team) {
        notifyObservers(TEAM_TAG + "/observeTeamRemove", team);
    }

    public static void notifyMembersUpdated(List members) {
        notifyObservers(TEAM_TAG + "/observeMemberUpdate", members);
    }

    public static void notifyMembersRemoved(List members) {
        notifyObservers(TEAM_TAG + "/observeMemberRemove", members);
    }

    public static void notifyDonopConfigChanged(boolean open) {
        // The boolean is boxed, so observers receive a Boolean.
        notifyObservers("SettingsServiceObserver/observeDonopConfig", open);
    }

    public static void notifyBlackListChanged(Object notify) {
        notifyObservers("FriendServiceObserve/observeBlackListChangedNotify", notify);
    }
}
