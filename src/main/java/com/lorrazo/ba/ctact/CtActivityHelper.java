package com.lorrazo.ba.ctact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.util.CtRuntimeCancelException;
import com.lorrazo.ba.util.MapKeyComparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One helper serves one activity; every command reads and replaces that activity's current loader,
 * so callers must not cache theAct.ctDataLoader across commands such as cvpost or return.
 */
public class CtActivityHelper {
    /**
     * Set once by the constructor; all command branches, dialogs and synthetic clicks act on this
     * activity.
     */
    protected CtActivity theAct;
    /**
     * Passed to execSetViewCmd by the setview branch, so views configured there get this helper's
     * debounced click, editor-action and focus listeners.
     */
    protected CtEnvViewEvents onViewTagEvents;
    /**
     * A slot's index in this list equals the what value given to it; a slot whose name is "" is
     * free and is reused by addthread before the list grows.
     */
    protected ArrayList<CtThreadListItem> threads = new ArrayList<CtThreadListItem>();
    /**
     * Read at click time by the constructor's listener, so a later setClickDelayTime affects the
     * next click.
     */
    int clickDelayTime = 800;
    public CtActExprWatcher exprWatcher = new CtActExprWatcher();
    /**
     * All three listeners are created once and keep a reference to this helper, so views wired
     * through onViewTagEvents call back into it.
     */
    public CtActivityHelper(CtActivity theact) {
        theAct = theact;
        onViewTagEvents = new CtEnvViewEvents();
        onViewTagEvents.clickListener = new View.OnClickListener() {
            // One timestamp serves the single listener instance, so a click on any view blocks
            // clicks on every other view that uses this listener during the window; it starts at
            // 0, so the first click always passes.
            private long clickCheckTime = 0;

            @Override
            public void onClick(View view) {
                long checkTime = System.currentTimeMillis();
                // A click at 1000 ms is accepted. One at 1500 ms is dropped because 500 < 800, and
                // since the timestamp is not updated, a click at 1850 ms passes (850 ≥ 800).
                if (checkTime - clickCheckTime <clickDelayTime)
                    return;
                clickCheckTime = checkTime;
                doViewClicked(view);
            }
        };
        onViewTagEvents.editorActionListener = new EditActionTargetListener(this);
        onViewTagEvents.focusChangeListener = new FocusTargetListener(this);
    }
    public void setClickDelayTime(int delayTime) {
        clickDelayTime = delayTime;
    }
    /**
     * Both real clicks and synthetic ones (clickview, alert targets, selection and cvadd targets)
     * end here; synthetic clicks skip the debounce because it lives only in the listener.
     */
    public void doViewClicked(View view) {
        theAct.doViewClick(view);
    }
    /**
     * Each line runs in order. The catch sits outside the loop, so a CtRuntimeCancelException on
     * one line stops the lines after it; a null url does nothing.
     */
    public void doExecUrl(View view,String url) {
        try {
            if (url!=null) {
                url =url.trim();
                if (url.indexOf('\n')>0) {
                    String[] cmds =  url.split("\n");
                    for (String suburl:cmds)
                        doExecUrlEx(view, suburl);
                }else
                    doExecUrlEx(view, url);
            }
        } catch (CtRuntimeCancelException e) {
            // A cancel with message "ABORT" ends the run silently; any other message is printed
            // and shown with the whole command text.
            if (!"ABORT".equals(e.getMessage())) {
                e.printStackTrace();
                UserApp.showMessageDialog(theAct, "", url + "\n\n" + e.getMessage());
            }
        }
    }

    public void checkReturn() {
        if (theAct.ctDataLoaderStack.size()!=0) {
            theAct.setCtDataLoader((CtDataLoader)theAct.ctDataLoaderStack.remove(theAct.ctDataLoaderStack.size()-1));
            theAct.refreshCtView();
            if (theAct.ctDataLoader.uiValMap!=null)
                CtActEnvHelper.restoreUiValueMap(theAct, theAct.getRootView(), theAct.ctDataLoader.uiValMap);
        }
    }

    /**
     * Takes a comma-separated list of "view=tip" or "view:tip". Each view's value is read through
     * ${VIEW[name]}, and on the first empty one the tip is shown as a toast and false is returned.
     * Entries without a separator are skipped, and null or empty input passes.
     */
    public boolean checkViewValues(String chkViews) {
        if (chkViews==null || chkViews.length()==0)
            return true;
        String cTodo = chkViews;
        while (cTodo!=null && !"".equals(cTodo)) {
            String cScmd;
            int ai = cTodo.indexOf(',');
            if (ai>=0) {
                cScmd = cTodo.substring(0,ai);
                cTodo = cTodo.substring(ai+1);
            }else {
                cScmd = cTodo;
                cTodo = null;
            }
            // '=' wins over ':', so "a=b:c" checks view "a" with tip "b:c", while "a:b=c" checks
            // view "a:b" with tip "c".
            ai = cScmd.indexOf('=');
            if (ai<0)
                ai = cScmd.indexOf(':');
            if (ai>=0) {
                String viewName = cScmd.substring(0,ai);
                String tipStr = cScmd.substring(ai+1);
                // viewName now holds the view's resolved value, not its name.
                viewName = CtActEnvHelper.checkSpecValue(theAct,"${VIEW["+viewName + "]}", theAct.ctDataLoader,null);
                // A tip with no bracket prefix is shown whole. [NOTNULL] and [NOTNULL_MSG] have
                // their prefix stripped, and any other bracketed prefix such as "[X]msg" never
                // fails the check.
                if (!tipStr.startsWith("[") && (viewName==null || viewName.length()==0)) {
                    UserApp.showShortToast(theAct,""+tipStr+"");
                    return false;
                }
                if (tipStr.startsWith("[NOTNULL]") && (viewName==null || viewName.length()==0)) {
                    UserApp.showShortToast(theAct,""+tipStr.substring("[NOTNULL]".length())+"");
                    return false;
                }
                if (tipStr.startsWith("[NOTNULL_MSG]") && (viewName==null || viewName.length()==0)) {
                    UserApp.showShortToast(theAct,tipStr.substring("[NOTNULL_MSG]".length()));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true when a watched value changed and was handled. The baseline is refreshed before
     * acting, so the next check compares against the new values. Changed-watch commands run
     * against the content root view, and when there are none the data is fully reloaded.
     */
    public boolean checkWatchExpr() {
        if (exprWatcher.isChanged()) {
            String watchCmds = exprWatcher.getChangedCmds();
            if (watchCmds!=null && watchCmds.length()>0) {
                exprWatcher.refreshValues();
                doExecUrl(theAct.findViewById(android.R.id.content), watchCmds);
            }else {
                exprWatcher.refreshValues();
                theAct.loadData(true);
            }
            return true;
        }else
            return false;
    }

    /**
     * Gates run in a fixed order: the activity hook, then watch, expansion, checkLogin,
     * cv_checkviews, cv_confirm, the empty-named confirm, cv_execwhen and cv_addtohistory. Only
     * then is the prefix matched, and each branch returns, so only the first match runs.
     */
    protected void doExecUrlEx(View view,String url) {
        String waitStr;
        boolean forceRefresh = false;
        if (url==null) return;
        url = url .trim();
        if (url.length()==0) return;
        // The activity gets the raw trimmed command first; true means it handled it and nothing
        // else runs.
        if (theAct.doExecUrl(view, url )) return;
        // Watches are registered before expansion, so expr and unexpr are stored as written; one
        // command may both add and remove.
        if (url .startsWith("cmd://watch/")){
            waitStr = NetworkChecker.getUrlParam(url,"expr");
            if (waitStr!=null && waitStr.length()>0)
                exprWatcher.addWatch(waitStr);
            waitStr = NetworkChecker.getUrlParam(url,"unexpr");
            if (waitStr!=null && waitStr.length()>0)
                exprWatcher.removeWatch(waitStr);
            return;
        }
        // The clicked view's data map is the local context for expansion and is the target map of
        // setmapvalue and setmapoval.
        Map tagItem = CtActEnvHelper.getDataMapOfView(view);
        // the *oval commands work on the command as written, before value expansion
        final String srcUrl = url;
        url = CtActEnvHelper.checkSpecValueEx(theAct,url , theAct.ctDataLoader,tagItem,true);
        // A command that expands to null, or to text without "://", is dropped with no message.
        if (url==null || url.indexOf("://")<0) return;
        if (url.startsWith("cmd://")) {
            waitStr = NetworkChecker.getUrlParam(url,"checkLogin");
            if (waitStr!=null && waitStr.length()>0 && !UserApp.getApp().isLoggedIn()) {
                AppUrlManager.showLoginForm(theAct,null,waitStr);
                return;
            }
        }
        waitStr = NetworkChecker.getUrlParam(url,"cv_checkviews");
        if (!checkViewValues(waitStr)) return;
        // The OK button re-enters doExecUrl with the expanded command minus cv_confirm. The second
        // pass expands again and checks views again but skips this dialog. "#13" becomes a line
        // break, so "Delete?#13Sure" shows two lines.
        waitStr = NetworkChecker.getUrlParam(url,"cv_confirm");
        if (waitStr!=null && waitStr.length()>0) {
            final String cScmd = NetworkChecker.removeUrlParam(url,"cv_confirm");
            final View vObj = view;
            AlertDialog.Builder moreDialog = UserApp.newAlertBuilder(theAct);
            moreDialog.setMessage(waitStr.replaceAll("#13","\n"));
            moreDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    doExecUrl(vObj,cScmd);
                }
            });
            moreDialog.setNegativeButton("", null);
            UserApp.showDialog(moreDialog.create());
            return;
        }
        // The same confirm flow keyed by the parameter with an empty name, with no negative
        // button. Since the cv_confirm pass removes only cv_confirm, a command holding both shows
        // the two dialogs one after the other.
        waitStr = NetworkChecker.getUrlParam(url,"");
        if (waitStr!=null && waitStr.length()>0) {
            final String cScmd = NetworkChecker.removeUrlParam(url,"");
            final View vObj = view;
            AlertDialog.Builder moreDialog = UserApp.newAlertBuilder(theAct);
            moreDialog.setMessage(waitStr.replaceAll("#13","\n"));
            moreDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    doExecUrl(vObj,cScmd);
                }
            });
            UserApp.showDialog(moreDialog.create());
            return;
        }
        // Without cv_execwhen the command runs; with it, the trimmed expression must evaluate
        // true.
        waitStr = NetworkChecker.getUrlParam(url,"cv_execwhen");
        if (waitStr!=null && !CtAcExprHelper.evalExpr(CtActEnvHelper.trimExprVal(waitStr)))
            return;
        // History is recorded before the command's own action runs.
        if ("1".equals(NetworkChecker.getUrlParam(url,"cv_addtohistory"))) //add to history
            theAct.addToHistory();
        // Nothing is shown when msg is empty. The clickTargetView is looked up when the dialog is
        // built, and OK clicks it only if it was found.
        if (url.startsWith("cmd://alert/")) {
            String amsg = NetworkChecker.getUrlParam(url,"msg");
            String atitle = NetworkChecker.getUrlParam(url,"title");
            waitStr = NetworkChecker.getUrlParam(url,"clickTargetView");
            if (amsg!=null && amsg.length()>0) {
                String mmsg = amsg.replaceAll("#13", "\n");
                AlertDialog.Builder moreDialog = UserApp.newAlertBuilder(theAct);
                if (atitle != null && atitle.length() > 0)
                    moreDialog.setTitle(atitle);
                moreDialog.setMessage(mmsg);
                final View targetView = CtActEnvHelper.findActSubviewOfCtName(theAct,view,waitStr);
                moreDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if(targetView != null)
                            doViewClicked(targetView);
                    }
                });
                UserApp.showDialog(moreDialog.create());
            }
            return;
        }
        if (url.startsWith("cmd://clearhistory/")) {
            theAct.ctDataLoaderStack.clear();
            return;
        }
        if (url.startsWith("cmd://return/")) {
            if (theAct.ctDataLoaderStack.size()==0)
                theAct.finishAct();
            else
                checkReturn();
            return;
        }
        if (url.startsWith("cmd://refresh/")) {
            theAct.loadData(true);
            return;
        }
        // Builds new extraParams from the extraParams parameter, or else the loader's current
        // ones, then adds every addparam and addparam_* parameter. With current params "a=1" and
        // addparam=x, the text goes "?a=1" → "?a=1&addparam=x" → "a=1&addparam=x" after the
        // leading character is cut.
        if (url.startsWith("cmd://reload/")) {
            String newParams = NetworkChecker.getUrlParam(url,"extraParams");
            if (newParams==null) newParams = theAct.ctDataLoader.extraParams;
            if(newParams == null)
                newParams = "";
            String nExtraParams = "?"+newParams;
            String cmdUrl = NetworkChecker.removeUrlParam(url,"extraParams");
            String newAddParam;
            // Each pass reads from and removes from cmdUrl, so the loop moves on to the next
            // remaining addparam.
            while ((newAddParam=NetworkChecker.getUrlParam(cmdUrl,"addparam"))!=null) {
                if (nExtraParams.length()>0)
                    nExtraParams += "&";
                nExtraParams += "addparam="+newAddParam;
                cmdUrl = NetworkChecker.removeUrlParam(cmdUrl,"addparam");
            }
            Map addPrmMap = NetworkChecker.parseUrlParams(cmdUrl);
            for (String key: (Set<String>) addPrmMap.keySet()) {
                if (key.toLowerCase().startsWith("addparam_")) {
                    if (nExtraParams.length()>0)
                        nExtraParams += "&";
                    nExtraParams = NetworkChecker.addUrlParam(nExtraParams,key,DataConverter.toStr(addPrmMap.get(key)));
                }
            }
            if(nExtraParams.length() > 0)
                nExtraParams = nExtraParams.substring(1);
            // An empty result leaves the loader's extraParams as they were.
            if (nExtraParams.length()>0)
                theAct.ctDataLoader.extraParams = nExtraParams;
            if ("1".equals(NetworkChecker.getUrlParam(cmdUrl,"refresh")))
                theAct.loadData(true);
            else
                theAct.loadData(false);
            return;
        }
        // Redraws the views from the loaded data without loading again.
        if (url.startsWith("cmd://refreshview/")) {
            theAct.refreshCtView();
            return;
        }
        if (url.startsWith("cmd://setview/")) {
            CtActEnvHelper.execSetViewCmd(theAct,view,url,theAct.ctDataLoader,tagItem,onViewTagEvents);
            return;
        }
        // The target view is named by the parameter with an empty name and is looked up relative
        // to the clicked view.
        if (url.startsWith("cmd://focusview/")) {
            waitStr = NetworkChecker.getUrlParam(url, "");
            if (waitStr == null || waitStr.length() == 0)
                return;
            View t = CtActEnvHelper.findActSubviewOfCtName(theAct, view, waitStr);
            if (t != null)
                t.requestFocus();
            return;
        }
        // With no target the keyboard is hidden from the decor view's window using
        // HIDE_NOT_ALWAYS; with a target, that view's window token and flag 0 are used.
        if (url.startsWith("cmd://hidekeyboard/")) {
            waitStr = NetworkChecker.getUrlParam(url, "");
            InputMethodManager imm =  (InputMethodManager)theAct.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (waitStr==null || waitStr.length()==0) {
                imm.hideSoftInputFromWindow(theAct.getWindow().getDecorView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                return;
            }
            View t = CtActEnvHelper.findActSubviewOfCtName(theAct,view,waitStr);
            if (t != null)
                imm.hideSoftInputFromWindow(t.getWindowToken(), 0);
            return;
        }
        if (url.startsWith("cmd://clickview/")) {
            waitStr = NetworkChecker.getUrlParam(url,"");
            if (waitStr==null || waitStr.length()==0)
                return;
            View t = CtActEnvHelper.findActSubviewOfCtName(theAct,view,waitStr);
            if (t != null)
                doViewClicked(t);
            return;
        }

        // The four set*value branches differ only in the target map: the view's own map, the
        // loader's dataMap, its paraMap or the app-wide map from getCityInfoMap. All pass the
        // expanded command and false.
        if (url.startsWith("cmd://setmapvalue/")) {
            CtActEnvHelper.execSetMapCmd(theAct,view,url,theAct.ctDataLoader,tagItem,tagItem,false);
            return;
        }
        if (url.startsWith("cmd://setmainvalue/")) {
            CtActEnvHelper.execSetMapCmd(theAct,view,url,theAct.ctDataLoader,tagItem,theAct.ctDataLoader.dataMap,false);
            return;
        }
        if (url.startsWith("cmd://setparamvalue/")) {
            CtActEnvHelper.execSetMapCmd(theAct,view,url,theAct.ctDataLoader,tagItem,theAct.ctDataLoader.paraMap,false);
            return;
        }
        if (url.startsWith("cmd://setgparamvalue/")) {
            CtActEnvHelper.execSetMapCmd(theAct,view,url,theAct.ctDataLoader,tagItem,UserApp.getApp().getCityInfoMap(),false);
            return;
        }
        if (url.startsWith("cmd://setshareprefvalue/")) {
            CtActEnvHelper.execSetSharePrefCmd(theAct, view, url, theAct.ctDataLoader, tagItem);
            return;
        }

        // The *oval branches pass the unexpanded command and true. The prefix test still uses the
        // expanded text, so the prefix must survive expansion.
        if (url.startsWith("cmd://setmapoval/")) {
            CtActEnvHelper.execSetMapCmd(theAct,view,srcUrl,theAct.ctDataLoader,tagItem,tagItem,true);
            return;
        }
        if (url.startsWith("cmd://setmainoval/")) {
            CtActEnvHelper.execSetMapCmd(theAct,view,srcUrl,theAct.ctDataLoader,tagItem,theAct.ctDataLoader.dataMap,true);
            return;
        }
        if (url.startsWith("cmd://setparamoval/")) {
            CtActEnvHelper.execSetMapCmd(theAct,view,srcUrl,theAct.ctDataLoader,tagItem,theAct.ctDataLoader.paraMap,true);
            return;
        }
        if (url.startsWith("cmd://setgparamoval/")) {
            CtActEnvHelper.execSetMapCmd(theAct,view,srcUrl,theAct.ctDataLoader,tagItem,UserApp.getApp().getCityInfoMap(),true);
            return;
        }
        if (url.startsWith("cmd://selectitem/")) {
            doExecSelectItem(view,url);
            return;
        }
        // Sorts only when order is "desc" or given but empty; with no order parameter nothing
        // happens. The boolean passed is true exactly when order is empty.
        if (url.startsWith("cmd://sort/")){
            String listName = NetworkChecker.getUrlParam(url,"list");
            String fieldName  = NetworkChecker.getUrlParam(url,"field");
            String sortOrder = NetworkChecker.getUrlParam(url,"order");
            if (("desc".equals(sortOrder)||"".equals(sortOrder)) && listName!=null && fieldName!=null) {
                Map curMap = theAct.ctDataLoader.getCurrentDataMap();
                Object listObj = curMap.get(listName);
                List sortedList;
                // The list is looked up by its plain name first, then with the "DataBand_" prefix.
                if (listObj==null && curMap.containsKey("DataBand_"+listName))
                    listObj = curMap.get("DataBand_"+listName);
                sortedList = (List)listObj;
                if(sortedList != null) {
                    MapKeyComparator.sortMapList(sortedList,fieldName,"".equals(sortOrder));
                    String sListName = NetworkChecker.getUrlParam(url,"listview");
                    if(sListName == null || sListName.length() == 0)
                        sListName = listName;
                    // The list view is found through the listview parameter or the list name. Only
                    // an ArrayAdapter is told to redraw, so other adapters show the new order only
                    // after a later refresh.
                    int listViewId = theAct.ctDataLoader.getFieldViewId(sListName);
                    View v = theAct.findViewById(listViewId);
                    if (v instanceof ListView) {
                        ListAdapter listAdapter = ((ListView)v).getAdapter();
                        if (listAdapter instanceof ArrayAdapter) {
                            ((ArrayAdapter)listAdapter).notifyDataSetChanged();
                        }
                    }
                }
            }
            return;
        }

        if (url.startsWith("cmd://cvpost/")) {
            Map tparams = NetworkChecker.parseUrlParams(url);
            final String postFields = (String)tparams.get("postfields");
            Map postMap = new HashMap();
            if ("1".equals(tparams.get("useCurCvHelper")) || "1".equals(tparams.get("usePrevPostFields"))) {
                if (theAct.ctDataLoader.postParams!=null)
                    postMap.putAll(theAct.ctDataLoader.postParams);
            }
            postMap = getCvPostMap(postMap,postFields);
            if (!"1".equals(tparams.get("useCurCvHelper"))) {
                Map uiValues = new HashMap();
                CtActEnvHelper.saveUiValueMap(theAct,theAct.getRootView(),uiValues);
                if (uiValues.size()==0) uiValues = null;
                theAct.ctDataLoader.uiValMap = uiValues;
                theAct.ctDataLoaderStack.add(theAct.ctDataLoader);
                CtDataLoader dl = new CvDataLoader();
                theAct.setCtDataLoader(dl);
            }
            // Runs on whichever loader is now current: the new one, or the existing one when
            // useCurCvHelper=1.
            theAct.ctDataLoader.initLoaderParams(theAct,tparams);
            boolean needAutoReload = false;
            if ("1".equals(tparams.get("forceRefresh")))
                forceRefresh = true;
            // Any post field or forceRefresh=1 forces a full reload, not a cache-permitted load.
            if (postMap.size()>0) {
                theAct.ctDataLoader.postParams = postMap;
                needAutoReload = true;
            }
            theAct.loadData(needAutoReload||forceRefresh);
            return;
        }
        if (url.startsWith("cmd://cvadd/")) {
            execCvAdd(view,(Map)NetworkChecker.parseUrlParams(url));
            return;
        }
        // Acts only when the current loader is a CvDataLoader. cvId and itemId default to its
        // values, while ctAction and targetMapName are always overwritten, so the result lands
        // under "CellClick_Res".
        if (url.startsWith("cmd://cvcellclick/")) {
            if (theAct.ctDataLoader instanceof CvDataLoader) {
                CvDataLoader cvd = (CvDataLoader)theAct.ctDataLoader;
                Map cmdParams = (Map)NetworkChecker.parseUrlParams(url);
                if (!cmdParams.containsKey("cvId")) cmdParams.put("cvId",Integer.toString(cvd.dataId));
                if (!cmdParams.containsKey("itemId")) cmdParams.put("itemId",Integer.toString(cvd.itemId));
                cmdParams.put("ctAction","CellClick");
                cmdParams.put("targetMapName","CellClick_Res");
                execCvAdd(view,cmdParams);
            }
            return;
        }
        if (url.startsWith("cmd://addthread/")){
            doExecThreadAdd(view,url);
            return;
        }
        if (url.startsWith("cmd://stopthread/")){
            doExecThreadStop(view,url);
            return;
        }

        AppUrlManager.gotoURL(theAct,view,url);
    }

    /**
     * Loads a side CvDataLoader that never becomes current. Its dataMap is stored in the current
     * loader's dataMap under targetMapName, which defaults to "CV_ADD_MAP_" plus dataId, so dataId
     * 12 gives "CV_ADD_MAP_12". Only usePrevPostFields seeds post fields here.
     */
    private void execCvAdd(View targetView,Map tparams) {
        final String postFields = (String)tparams.get("postfields");
        Map postMap = new HashMap();
        if ("1".equals(tparams.get("usePrevPostFields"))) {
            if (theAct.ctDataLoader.postParams!=null)
                postMap.putAll(theAct.ctDataLoader.postParams);
        }
        postMap = getCvPostMap(postMap,postFields);
        boolean needAutoReload = false;
        CtDataLoader dl = new CvDataLoader();
        dl.initLoaderParams(theAct,tparams);
        final View view = targetView;
        if ("1".equals(tparams.get("forceRefresh")))
            needAutoReload = true;
        if (postMap.size()>0) {
            dl.postParams = postMap;
            needAutoReload = true;
        }
        String targetMapName = (String)tparams.get("targetMapName");
        if (targetMapName == null || targetMapName.length() == 0)
            targetMapName = "CV_ADD_MAP_" + Integer.toString(dl.dataId);
        final CtDataLoader fdl = dl;
        final String clickTargetView = (String)tparams.get("clickTargetView");
        // The cache is tried only when no reload is forced. A hit stores the map and clicks the
        // target at once, while a miss leaves both to CvAddLoadListener when loading ends.
        if (!needAutoReload  && fdl.tryLoadFromCache()) {
            theAct.ctDataLoader.dataMap.put(targetMapName,fdl.dataMap);
            if (clickTargetView!=null && clickTargetView.length()>0) {
                View tv = CtActEnvHelper.findActSubviewOfCtName(theAct, view, clickTargetView);
                if (tv!=null)
                    doViewClicked(tv);
            }
            return;
        }
        fdl.setCtDataEvt(new CvAddLoadListener(this, targetMapName, fdl, clickTargetView, view));
        if (needAutoReload) fdl.refreshData(); else fdl.loadData();
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel for positive values: 10.3 dp at
     * density 2.0 gives 20.6 + 0.5 = 21.1, which becomes 21.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding the other way: 45 px at density 3.0 gives 15.0 + 0.5, which becomes 15.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale= context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Builds the choice list from an inline "{...}" definition or from a list in the current data
     * map. It picks the text and value keys, preselects the entry matching the view's item_value
     * and shows a radio, plain or image list dialog.
     */
    protected void doExecSelectItem(View view, String url) {
        String itemList = NetworkChecker.getUrlParam(url,"itemlist");
        String target = NetworkChecker.getUrlParam(url,"target");
        String textField = NetworkChecker.getUrlParam(url,"textfield");
        String valueField = NetworkChecker.getUrlParam(url,"valuefield");
        String imgFiled = NetworkChecker.getUrlParam(url,"imagefield");
        String needtrim = NetworkChecker.getUrlParam(url,"needtrim");
        String backgroundResource = NetworkChecker.getUrlParam(url,"backGroundResource");
        String setValue =  NetworkChecker.getUrlParam(url,"setvalue");
        String resultName = NetworkChecker.getUrlParam(url,"result");
        boolean bNeedTrim = (needtrim != null && needtrim.equals("1") ? true: false);
        List lst = null;
        if (itemList!=null && itemList.length()>0) {
            // Inline form "{v1=Text1,v2=Text2:pic,Plain}". Entries split on commas, so texts
            // cannot contain commas, and the keys are forced to TEXT, then to VALUE once an entry
            // has a separator. "{}" or a trailing comma adds nothing.
            if (itemList.startsWith("{") && itemList.endsWith("}")) {
                lst = new ArrayList();
                String itemDef = itemList.substring(1,itemList.length()-1);
                textField = "TEXT";
                valueField = "TEXT";
                while (itemDef!=null) {
                    String curItem;
                    if ("".equals(itemDef)) break;
                    String strPic = null;
                    int ci = itemDef.indexOf(',');
                    if (ci>=0) {
                        curItem = itemDef.substring(0,ci);
                        itemDef=itemDef.substring(ci+1);
                    }else {
                        curItem = itemDef;
                        itemDef = null;
                    }
                    String curItemValue;
                    String curItemText;
                    // "1=Red" gives VALUE "1" and TEXT "Red". With imagefield set, "1=Red:icon"
                    // gives TEXT "Red" and stores "icon" under the imagefield key; without it, the
                    // text stays "Red:icon". An entry with no separator gets TEXT only.
                    ci = curItem.indexOf('=');
                    if(ci<0)
                        ci = curItem.indexOf(':');
                    if(ci>=0){
                        curItemValue = curItem.substring(0,ci);
                        curItemText = curItem.substring(ci+1);
                        if(imgFiled != null && !imgFiled.equals("")){
                            int sep = curItemText.indexOf(":");
                            if(sep >= 0) {
                                strPic = curItemText.substring(sep+1);
                                curItemText = curItemText.substring(0, sep);
                            }
                            else
                                strPic = "";
                        }
                    }
                    else{
                        curItemValue = null;
                        curItemText = curItem;
                        strPic = "";
                    }

                    curItem = curItemText;
                    Map curItemMap = new HashMap();
                    if(bNeedTrim && curItem != null)
                        curItemMap.put("TEXT", curItem.trim());
                    else
                        curItemMap.put("TEXT", curItem);
                    if(strPic != null && !strPic.equals(""))
                        curItemMap.put(imgFiled, strPic);
                    if (ci>=0) {
                        curItem = curItemValue;
                        if(bNeedTrim && curItem != null)
                            curItemMap.put("VALUE", curItem.trim());
                        else
                            curItemMap.put("VALUE", curItem);
                        valueField = "VALUE";
                    }
                    // With needtrim=1, an entry whose value and text are both blank is dropped;
                    // otherwise every entry is kept.
                    if(!bNeedTrim || (curItem != null && curItem.trim() != null && !curItem.trim().equals("") ||
                            curItemText != null && curItemText.trim() != null && !curItemText.trim().equals("") ))
                        lst.add(curItemMap);
                }
            } else {
                // Lookup order is the plain name, then "DROPDOWNSQL_", then "DataBand_". Last
                // comes the property info: its RESULT_LIST, or a list stored under RESULT_KEY in
                // RESULT_MAP.
                Map curMap = theAct.ctDataLoader.getCurrentDataMap();
                lst = (List)curMap.get(itemList);
                if (lst==null)
                    lst = (List)curMap.get("DROPDOWNSQL_"+itemList);
                if(lst == null)
                    lst = (List)curMap.get("DataBand_"+itemList);
                if (lst==null) {
                    Map aProp = CtActEnvHelper.GetMapPropertyInfo(curMap, itemList);
                    if (aProp != null) {
                        String rKey = (String)aProp.get("RESULT_KEY");
                        List rList = (List)aProp.get("RESULT_LIST");
                        Map rMap = (Map)aProp.get("RESULT_MAP");
                        if (rList!=null) {
                            lst = rList;

                        } else  if (rMap!=null) {
                            Object curObj = rMap.get(rKey);
                            if (curObj instanceof List) {
                                lst = (List)curObj;
                            }
                        }
                    }
                }

            }
        }
        // With no entries no dialog appears, only the optional emptyHint toast.
        if (lst==null || lst.size()==0) {
            String emptyMsg = NetworkChecker.getUrlParam(url,"emptyHint");
            if (emptyMsg!=null && emptyMsg.length()>0) {
                UserApp.showShortToast(theAct,emptyMsg);
            }
            return;
        }

        if (textField==null||textField.length()==0) textField = "TEXT";
        // With no value key given, VALUE is used if the first entry has it, otherwise the text
        // key.
        if (valueField==null||valueField.length()==0) {
            if (((Map)lst.get(0)).containsKey("VALUE"))
                valueField = "VALUE";
            else
                valueField = textField;
        }

        // The view's item_value, expanded, picks the preselected entry: the first with an equal
        // value, or else index 0.
        String cVal = CtActEnvHelper.getTagItemValue(view,"item_value");
        cVal = CtActEnvHelper.checkSpecValue(theAct,cVal
                , theAct.ctDataLoader ,null);
        if (cVal==null) cVal = "";
        Map dataItem;
        String colText;
        int i, selectedIdx = -1;
        final String[] listItems = new String[lst.size()];
        final String[] listValues = new String[lst.size()];
        for (i=0;i<lst.size();i++) {

            dataItem = (Map)lst.get(i);
            colText = DataConverter.toStr(dataItem.get(textField));
            // A missing text shows as "i:null", and a missing value becomes the index, so entry 3
            // without a value has value "3".
            if (colText==null) colText = Integer.toString(i)+":null";
            listItems[i] = colText;
            listValues[i] = DataConverter.toStr(dataItem.get(valueField));
            if (listValues[i]==null) listValues[i] = Integer.toString(i);
            if (selectedIdx<0 && cVal.equals(listValues[i])) selectedIdx = i;
        }
        if (selectedIdx<0) selectedIdx=0;
        final String varName = resultName;
        final List dataItems = lst;
        final View targetView = view;
        final String setTagValue = setValue;
        final String targetName = target;
        final String clickTargetView = NetworkChecker.getUrlParam(url, "clickTargetView");
        String titleStr = NetworkChecker.getUrlParam(url, "title");
        String cancelStr = NetworkChecker.getUrlParam(url, "cancelButton");
        // The result goes to the target view when found, else to the clicked view. A setvalue
        // expression, expanded against the chosen entry, replaces the stored value, and the whole
        // entry is also kept under the result name.
        DialogInterface.OnClickListener onItemSelect = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                View destView = targetView;
                if (targetName != null && targetName.length() > 0) {
                    View tv = CtActEnvHelper.findActSubviewOfCtName(theAct, targetView, targetName);
                    if (tv != null)
                        destView = tv;
                }
                Map selItem = (Map)dataItems.get(which);
                String selValue = listValues[which];
                if (setTagValue != null && setTagValue.length() > 0)
                    selValue = CtActEnvHelper.checkSpecValue(theAct, setTagValue, theAct.ctDataLoader, selItem);
                Map dropListData = CtActEnvHelper.getDataMapOfView(destView);
                if (dropListData != null) {
                    dropListData.put("item_value_text", listItems[which]);
                    dropListData.put("item_value", selValue);
                }
                if (destView instanceof TextView)
                    ((TextView)destView).setText(listItems[which]);
                if (varName != null && varName.length() > 0)
                    theAct.ctDataLoader.getCurrentDataMap().put(varName, selItem);
                if (clickTargetView!=null && clickTargetView.length()>0) {
                    View tv = CtActEnvHelper.findActSubviewOfCtName(theAct,targetView,clickTargetView);
                    if (tv!=null)
                        doViewClicked(tv);
                }
                dialog.dismiss();
            }
        };
        // The image dialog ignores selectedIdx and hideRadioBox. The background is parsed as hex
        // after "0x" ("0x1A" gives 26), else as a number, and on an exception it is resolved as a
        // URL; an empty value leaves 0.
        if(imgFiled != null && !imgFiled.equals("")){
        	int resourceId = 0;
        	final int bkResourceId;
        	if(backgroundResource == null || backgroundResource.equals("")){
        	}
        	else{
        		try{
        			if (backgroundResource.startsWith("0x"))
        				resourceId = Integer.parseInt(backgroundResource.substring(2, backgroundResource.length()), 16);
        			else
        				resourceId = DataConverter.toInt(backgroundResource);
        		}catch(Throwable t){
        			//把URL形式转化为资源id。
        			resourceId = AppUrlManager.getAndroidResourceIdOfURL(backgroundResource);
        		}
        	}
        	bkResourceId = resourceId;
        	showSelect(theAct,titleStr,textField,valueField,clickTargetView,imgFiled,lst,cancelStr,onItemSelect,bkResourceId);
        	return;
        }
        AlertDialog.Builder moreDialog = UserApp.newAlertBuilder(theAct);
        if (titleStr != null && titleStr.length() > 0) {
        	moreDialog.setTitle(titleStr);
        }
        String hideForRadioBox = NetworkChecker.getUrlParam(url,"hideRadioBox"); //是否隐藏RadioBox
        if (hideForRadioBox != null && hideForRadioBox.equals("1")) {
        	// hideRadioBox=1 shows a plain list where one tap selects; otherwise radio items start
        	// on the preselected entry.
        	moreDialog.setItems(listItems, onItemSelect);
        } else {
        	moreDialog.setSingleChoiceItems(listItems, selectedIdx, onItemSelect);
        }
        if (cancelStr!=null && cancelStr.length()>0)
            moreDialog.setNegativeButton(cancelStr, null);
        UserApp.showDialog(moreDialog.create());
    }

    /**
     * A name already in use makes this a no-op. The first free slot is reused with its old index
     * as what, or else a slot is appended with what equal to its index. delay must be a decimal
     * integer, since a NumberFormatException from parseInt is not caught by doExecUrl.
     */
    protected void doExecThreadAdd(final View view,String url) {
        final String threadName = NetworkChecker.getUrlParam(url,"name");
        final String clickview = NetworkChecker.getUrlParam(url,"clickTargetView");
        String delay = NetworkChecker.getUrlParam(url,"delay");
        for (int i=0;i<threads.size();i++){
            if (threads.get(i).name.equals(threadName))
                return;
        }
        for (int i=0;i<threads.size();i++){
            CtThreadListItem item = threads.get(i);
            if (item.name.equals("")){
                item.name = threadName;
                item.delayMillis = Integer.parseInt(delay);
                item.clickview = clickview;
                item.what = i;
                item.runnable = new ReusedSlotTickPoster(this, item);
                item.view = view;
                item.thread = new Thread(item.runnable);
                item.startTick = System.currentTimeMillis();
                item.thread.start();
                return;
            }
        }
        CtThreadListItem item = new CtThreadListItem();
        item.name = threadName;
        item.delayMillis = Integer.parseInt(delay);
        item.clickview = clickview;
        item.what = threads.size();
        threads.add(item);
        item.runnable = new NewSlotTickPoster(this, item);
        item.view = view;
        item.thread = new Thread(item.runnable);
        item.startTick = System.currentTimeMillis();
        item.thread.start();
    }

    /**
     * Without all=1 it stops the named slot: its pending posts are removed from handler and the
     * slot is marked free, though it stays in the list for reuse. An unknown name does nothing.
     */
    protected void doExecThreadStop(View view,String url) {
        String stopall = NetworkChecker.getUrlParam(url,"all");
        if (stopall==null || !stopall.equals("1")){
            String threadName = NetworkChecker.getUrlParam(url,"name");
            for (int i=0;i<threads.size();i++){
                CtThreadListItem item = threads.get(i);
                if (item.name.equals(threadName)){
                    if (handler!=null && item.runnable!=null) {
                        handler.removeCallbacks(item.runnable);

                    }
                    item.name = "";
                    item.runnable = null;
                    item.thread = null;
                    return;
                }
            }
        }
        else
            stopAllThread(true);
    }

    /**
     * Removing a slot's posts works only for posts on this handler, which every stop path uses.
     */
    public Handler handler = new ThreadTickHandler(this);
    /**
     * Restarts each named slot left without runnable and thread, the state stopAllThread(false)
     * leaves. Freed slots are skipped, and startTick is not reset.
     */
    public void resumeAllThread(){
        for (int i=0;i<threads.size();i++)
        {
            CtThreadListItem item = threads.get(i);
            if (!item.name.equals("")) {
                if (item.runnable==null&&item.thread==null)
                {
                    item.runnable = new ResumedTickPoster(this, item);
                    item.thread = new Thread(item.runnable);
                    item.thread.start();
                }
            }
        }
    }
    /**
     * false pauses: names stay so resumeAllThread can restart them. true frees every name and
     * clears the list, so the next slot gets what 0.
     */
    public void stopAllThread(boolean all) {
        for (int i=0;i<threads.size();i++)
        {
            CtThreadListItem item = threads.get(i);
            if (!item.name.equals("")) {
                if (handler!=null && item.runnable!=null) {
                    handler.removeCallbacks(item.runnable);

                }
                if (all)
                    item.name = "";
                item.runnable = null;
                item.thread = null;
            }
        }
        if (all)
            threads.clear();
    }

      	/**
      	 * context must be an Activity because of the cast. Item texts and values are cast to
      	 * String. The image id is parsed like the background resource; a missing image value
      	 * throws inside the try and goes to the URL fallback with null.
      	 */
      	public void showSelect( final Context context, String sTitle, String textKey,
                                String valueKey,String clickTargetView, String imgKey, List lst, String sNegButtonText,
                                DialogInterface.OnClickListener clickEvent,int resImgId){
      	    List<CtImageListItem> items = new ArrayList<CtImageListItem>();
      	   	for( Object aobj : lst) {
      	   		CtImageListItem aItem = new CtImageListItem();
      	   		Map aItemMap = (Map) aobj;
      	   		aItem.text = (String)aItemMap.get(textKey);
      	   		aItem.value = (String)aItemMap.get(valueKey);
      	   		String strimgid = (String)aItemMap.get(imgKey);
      	   		try{
      				if (strimgid.startsWith("0x"))
      					aItem.imgid = Integer.parseInt(strimgid.substring(2, strimgid.length()), 16);
      				else
      					aItem.imgid = DataConverter.toInt(strimgid);
      			}catch(Throwable t){
      				//把URL形式转化为资源id。
      				aItem.imgid = AppUrlManager.getAndroidResourceIdOfURL(strimgid);
      			}
      	   		items.add(aItem);
      	   	}
      	   	CtImageListAdapter mListAdapter = new CtImageListAdapter( ((Activity)context), items,resImgId);

      		AlertDialog.Builder lstBuilder = UserApp.newAlertBuilder(context);
            if(sTitle == null){//设置窗口标题
                lstBuilder.setTitle("");
            }
            else
                lstBuilder.setTitle(sTitle);
            //设置下拉列表框的数据项及点击事件
            lstBuilder.setAdapter(mListAdapter, clickEvent);

            // The negative button's listener is empty; pressing it just closes the dialog.
            if(sNegButtonText != null && sNegButtonText.length() > 0){
                lstBuilder.setNegativeButton(sNegButtonText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
            UserApp.showDialog(lstBuilder.create());

    	}
    /**
     * Merges "field=expr" entries into the given map and returns it, or a new map when null; a
     * later duplicate field overwrites an earlier one. For "uid=USER_ID,note:hello", uid gets the
     * expanded ${USER_ID}, and note keeps "hello" when ${hello} comes back unchanged.
     */
    public Map getCvPostMap(Map postParam,String postFields) {
        Map postMap = postParam;
        if (postMap==null)
            postMap = new HashMap();
        if (postFields==null || postFields.length()==0) return postMap;
        String cTodo = postFields;
        while (cTodo!=null && !"".equals(cTodo)) {
            String postField,cScmd;
            int ai = cTodo.indexOf(',');
            if (ai>=0) {
                cScmd = cTodo.substring(0,ai);
                cTodo = cTodo.substring(ai+1);
            }else {
                cScmd = cTodo;
                cTodo = null;
            }
            ai = cScmd.indexOf('=');
            if (ai<0)
                ai = cScmd.indexOf(':');
            if (ai>=0) {
                postField = cScmd.substring(0,ai);
                String postVal = cScmd.substring(ai+1);
                String specVal = CtActEnvHelper.checkSpecValue(theAct,"${"+postVal + "}", theAct.ctDataLoader,null);
                // keep the raw value when it could not be resolved
                if (!("${"+postVal + "}").equals(specVal))
                    postVal = specVal;
                postMap.put(postField,postVal);
            }
        }
        return postMap;
    }
}
