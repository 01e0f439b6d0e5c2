/*
 * Keeps the current user's draft talks as one static list, stored through WeiXunHelper's cache
 * under "user_draft_talk". Every public method is synchronized on the class and first calls
 * reloadDrafts, which reloads the list when it is null or the logged-in user has changed. Each
 * change writes the whole list back. New drafts go to the front and entries are matched by GUID.
 * Lists and counts pick drafts by sentFlag value (0 to 4).
 */
package com.lorrazo.weexun.common;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.datatype.Talk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 草稿管理器，按当前用户缓存草稿列表
 */
public final class TalkDraftManager {

    /**
     * getDrafts hands this list out as it is, so changes a caller makes alter the in-memory list
     * without saving it.
     */
    public static List drafts;
    /**
     * The user the loaded list belongs to; reloadDrafts compares it with the current user.
     */
    public static int userId;

    static {
        drafts = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "user_draft_talk");
        userId = MyApp.getInstance().getUserId();
    }

    public static synchronized Talk getDraftByGuid(String guid) {
        reloadDrafts();
        // Linear scan that returns the first draft whose GUID equals guid, or null.
        if (drafts != null && drafts.size() > 0) {
            for (int i = 0; i < drafts.size(); i++) {
                if (((Talk) drafts.get(i)).getGUID().equals(guid)) {
                    return (Talk) drafts.get(i);
                }
            }
        }
        return null;
    }

    public static synchronized boolean addDraft(Talk talk) {
        reloadDrafts();
        // Any GUID the talk already had is replaced by a new random UUID, which later lookups use.
        talk.setGUID(UUID.randomUUID().toString());
        if (drafts != null && drafts.size() > 0) {
            drafts.add(0, talk);
            WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "user_draft_talk", drafts);
        } else {
            // A null or empty list is replaced by a new ArrayList. Either way the talk is stored
            // at index 0, so the list runs newest first.
            drafts = new ArrayList();
            drafts.add(0, talk);
            WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "user_draft_talk", drafts);
        }
        return true;
    }

    public static synchronized boolean deleteDraft(Talk talk) {
        reloadDrafts();
        if (drafts != null) {
            if (talk != null) {
                // Scans from the end and removes only the first match found there. The list is
                // saved even when nothing matched, and the method always returns false.
                for (int i = drafts.size() - 1; i >= 0; i--) {
                    if (isSameTalk((Talk) drafts.get(i), talk)) {
                        drafts.remove(i);
                        break;
                    }
                }
                WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "user_draft_talk", drafts);
            }
        }
        return false;
    }

    public static synchronized boolean removeDraft(String str) {
        reloadDrafts();
        boolean flag = false;
        if (drafts != null) {
            int i = drafts.size() - 1;
            do {
                if (i < 0)
                    break;
                // Returns true only when a draft with this GUID was removed; the save happens
                // whenever a list is loaded.
                if (((Talk) drafts.get(i)).getGUID().equals(str)) {
                    drafts.remove(i);
                    flag = true;
                    break;
                }
                i--;
            } while (true);
            WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "user_draft_talk", drafts);
        }
        return flag;
    }

    public static synchronized boolean updateDraft(Talk talk) {
        reloadDrafts();
        if (drafts != null && drafts.size() > 0) {
            for (int i = 0; i < drafts.size(); i++) {
                Talk t = (Talk) drafts.get(i);
                if (t != null && talk != null) {
                    if (isSameTalk(t, talk)) {
                        // The stored entry is replaced by the caller's object itself. Any
                        // non-empty list is saved and returns true, whether or not a match was
                        // found.
                        drafts.set(i, talk);
                        break;
                    }
                }
            }
            WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "user_draft_talk", drafts);
            return true;
        }
        return false;
    }

    public static synchronized boolean updateSentFlag(Talk talk, int i) {
        reloadDrafts();
        if (drafts != null && drafts.size() > 0) {
            for (int j = 0; j < drafts.size(); j++) {
                Talk t = (Talk) drafts.get(j);
                if (t != null && talk != null) {
                    if (isSameTalk(t, talk)) {
                        // Only the stored draft's flag changes; as in updateDraft, a non-empty
                        // list returns true even without a match.
                        t.setSentFlag(i);
                        break;
                    }
                }
            }
            WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "user_draft_talk", drafts);
            return true;
        }
        return false;
    }

    private static boolean isSameTalk(Talk t, Talk talk) {
        if (t == null || talk == null) {
            return false;
        }

        // Only GUIDs are compared, so a draft whose GUID is null or empty never matches, even
        // against itself.
        if (t.getGUID() != null && !t.getGUID().equals("")) {
            return talk.getGUID() != null && t.getGUID().equals(talk.getGUID());
        }

        return false;
    }

    public static synchronized List getDrafts() {
        reloadDrafts();
        return drafts;
    }

    public static synchronized List searchDrafts(String s) {
        reloadDrafts();
        ArrayList arraylist = new ArrayList();
        if (drafts != null) {
            for (int i = 0; i < drafts.size(); i++) {
                Talk talk = (Talk) drafts.get(i);
                // Only drafts with flags 1, 2 or 3 and some content are searched. The match is a
                // case-sensitive substring test, so an empty s matches all of them.
                if (talk != null && (talk.getSentFlag() == 1
                        || talk.getSentFlag() == 2 || talk.getSentFlag() == 3)
                        && talk.getContent() != null) {
                    String obj = talk.getContent();
                    boolean flag = obj.contains(s);
                    if (flag) {
                        arraylist.add(talk);
                    }
                }
            }
        }
        return arraylist;
    }

    public static synchronized List getSentDrafts() {
        reloadDrafts();
        ArrayList arraylist = new ArrayList();
        if (drafts != null) {
            for (int i = 0; i < drafts.size(); i++) {
                Talk talk = (Talk) drafts.get(i);
                // Copies drafts whose flag is 1, 2 or 3 into a new list, in list order.
                if (talk != null
                        && (talk.getSentFlag() == 1
                        || talk.getSentFlag() == 2 || talk.getSentFlag() == 3)) {
                    arraylist.add(talk);
                }
            }
        }
        return arraylist;
    }

    public static synchronized boolean removeSentDrafts() {
        reloadDrafts();
        boolean flag = false;
        if (drafts != null && drafts.size() > 0) {
            // Runs backwards so that removing an entry does not shift entries not yet visited.
            // Only flag 3 is removed, and any non-empty list returns true.
            for (int i = drafts.size() - 1; i >= 0; i--) {
                Talk talk = (Talk) drafts.get(i);
                if (talk != null && talk.getSentFlag() == 3) {
                    drafts.remove(i);
                }
            }
            WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "user_draft_talk", drafts);
            flag = true;
        }
        return flag;
    }

    public static synchronized int countUnsent() {
        reloadDrafts();
        int i = 0;
        if (drafts != null) {
            for (int j = 0; j < drafts.size(); j++) {
                Talk talk = (Talk) drafts.get(j);
                if (talk != null && talk.getSentFlag() == 0) {
                    i++;
                }
            }
        }
        return i;
    }

    public static synchronized int countFailed() {
        reloadDrafts();
        int i = 0;
        if (drafts != null) {
            for (int j = 0; j < drafts.size(); j++) {
                Talk talk = (Talk) drafts.get(j);
                if (talk != null && talk.getSentFlag() == 4) {
                    i++;
                }
            }
        }
        return i;
    }

    public static synchronized int countPending() {
        reloadDrafts();
        int i = 0;
        if (drafts != null) {
            for (int j = 0; j < drafts.size(); j++) {
                Talk talk = (Talk) drafts.get(j);
                if (talk != null) {
                    // Counts flags 0 and 4; flag 2 drafts, which getPendingTalks returns, are not
                    // counted here.
                    if (talk.getSentFlag() == 0) {
                        i++;
                    } else if (talk.getSentFlag() == 4) {
                        i++;
                    }
                }
            }
        }
        return i;
    }

    /**
     * Drafts still waiting to go out (flag 0 unsent, 2 sending, 4 failed), newest first; shown on
     * top of the talk lists.
     */
    public static synchronized List getPendingTalks() {
        reloadDrafts();
        ArrayList arraylist = new ArrayList();
        if (drafts != null) {
            for (int i = 0; i < drafts.size(); i++) {
                Talk talk = (Talk) drafts.get(i);
                if (talk != null && (talk.getSentFlag() == 0 || talk.getSentFlag() == 2 || talk.getSentFlag() == 4)) {
                    arraylist.add(talk);
                }
            }
        }
        return arraylist;
    }

    /**
     * Only forces the per-user reload, without reading the list.
     */
    public static synchronized void prepare() {
        reloadDrafts();
    }

    private static void reloadDrafts() {
        // Example: the list is null with userId 5 while user 7 is logged in. User 7's list loads
        // but userId stays 5, so the next call sees a mismatch, sets 7 and loads again.
        if (drafts != null) {
            boolean flag;
            if (userId == MyApp.getInstance().getUserId()) {
                flag = true;
            } else {
                flag = false;
                userId = MyApp.getInstance().getUserId();
            }
            if (flag)
                return;
        }
        // If this yields null, the next call tries the load again.
        drafts = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "user_draft_talk");
    }
}
