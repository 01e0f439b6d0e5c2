/*
 * Routes the result of each background task, keyed by msg.what, to the open screens that show it.
 * Most cases either look a screen up by its simple class name with MainServices.findActivity and
 * call its handleResults or handleResult, or pass the whole Message to MainServices.sendToActivity
 * for a fixed list of screen names. A few cases also read shared state before choosing targets:
 * the static MainServices.pageIndex, mainActivity and welcomeActivity fields, the instance's
 * postType, or the top activity of the running task. Task id 10000 carries a failure map and runs
 * its own chain of toast, per-task error handling, re-login and top-screen delivery. Every step
 * sits inside one try block, so a failing cast or parse on one message is logged and reported and
 * does not escape the handler.
 */
package com.lorrazo.weexun.common;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.FeedBack;
import com.lorrazo.weexun.ui.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A Handler whose handleMessage is one large switch over task ids. Because the constructor calls
 * the no-argument Handler constructor, it is bound to the Looper of the thread that creates it,
 * and every delivery below runs on that thread.
 */
final class ServiceMessageHandler extends Handler {

	/**
	 * The owning service. It is used only for getSystemService, isTopActivity and the postType
	 * field; every other lookup goes through static members of MainServices.
	 */
	final MainServices services;

	/**
	 * Keeps a reference to the owning service. Screens are not captured here; they are found again
	 * on each message, so a screen closed between messages is simply not found.
	 */
	ServiceMessageHandler(MainServices paramMainServices) {
		services = paramMainServices;
	}

	/**
	 * A screen that is not open is skipped in every case, because each findActivity result is
	 * checked for null before use. Many cases call releaseResources when msg.obj is null and
	 * handleResults(obj, what) otherwise, so a null result tells the waiting screen to stop
	 * waiting rather than to draw data.
	 */
	@Override
	public final void handleMessage(Message msg) {
		try {
			// Filled only by case 55, which passes the unwrapped "result" list on instead of the
			// whole map.
			List<?> list = null;
			// A null result shows the error_msg8 toast and is logged and reported, but the switch
			// still runs, so each case decides what a missing result means: release resources,
			// skip, or fail on a cast that the outer catch then absorbs.
			if (msg.obj == null) {
				Context ctx = MyApp.getInstance().getApplicationContext();
				String errStr = ctx.getString(R.string.error_msg8);

				MyApp.logInfo("Task execute msg.obj is null, msg.what = " + msg.what);
				UserApp.getApp().reportError("Task execute msg.obj is null, msg.what = " + msg.what);

				UserApp.showAppShortToast(errStr);
			}
			// This label lets the nested taskId switch inside case 10000 leave the whole dispatch
			// with break outer. A plain break there only leaves the inner switch.
			outer:
			switch (msg.what) {
				// Login result. LoginActivity alone gets it; with no login screen open, the result
				// is dropped.
				case 1: {
					BaseActivity lpa = (BaseActivity) MainServices.findActivity("LoginActivity");
					if (lpa != null) {
						if (msg.obj == null) {
							lpa.releaseResources();
						} else {
							lpa.handleResults(msg.obj, msg.what);
						}
					}
					break;
				}
				// Message-list updates go to six list screens at once. Each name is handed the
				// same Message object, so any screen that changes its fields affects the later
				// deliveries.
				case 3:
				case 4:
				case 5:
				case 6:
				case 45:
					MainServices.sendToActivity("HomeActivity", msg);
					MainServices.sendToActivity("AllMsgActivity", msg);
					MainServices.sendToActivity("KnowledgeBaseActivity", msg);
					MainServices.sendToActivity("OaHomeActivity", msg);
					MainServices.sendToActivity("MsgActivity", msg);
					MainServices.sendToActivity("TypeQcentActivity", msg);
					break;
				// The targets depend on which page MainServices.pageIndex says is showing. For
				// example, pageIndex 2 sends to Home, AllMsg and TypeQcent and then KnowledgeBase;
				// pageIndex 23 sends only to MsgActivity. An index with no case, such as 9,
				// reaches no screen.
				case 7:
					switch (MainServices.pageIndex) {
						case 0:
						case 1:
						case 2:
						case 10:
							MainServices.sendToActivity("HomeActivity", msg);
							MainServices.sendToActivity("AllMsgActivity", msg);
							MainServices.sendToActivity("TypeQcentActivity", msg);
							// Within pages 0, 1, 2 and 10, only page 2 also feeds the
							// knowledge-base screen.
							if (MainServices.pageIndex == 2)
								MainServices.sendToActivity("KnowledgeBaseActivity", msg);
							break;
						case 3:
						case 4:
						case 5:
							MainServices.sendToActivity("MsgActivity", msg);
							break;
						// Pages 6, 7, 8 and 100 share the search and personal-profile targets used
						// by task ids 12 to 14.
						case 6:
						case 7:
						case 8:
						case 100:
							MainServices.sendToActivity("SearchListActivity", msg);
							MainServices.sendToActivity("PersonalIntroActivity", msg);
							MainServices.sendToActivity("PersonalCenterIndexActivity", msg);
							break;
						case 11:
							MainServices.sendToActivity("PersonalQcentActivity", msg);
							MainServices.sendToActivity("PersonalCenterIndexActivity", msg);
							MainServices.sendToActivity("SystemNoticeActivity", msg);
							break;
						case 23:
							MainServices.sendToActivity("MsgActivity", msg);
							break;
						default:
							break;
					}
					break;
				// These six task ids share the message, home and type lists as targets.
				case 8:
				case 9:
				case 21:
				case 26:
				case 30:
				case 40:
					MainServices.sendToActivity("MsgActivity", msg);
					MainServices.sendToActivity("HomeActivity", msg);
					MainServices.sendToActivity("TypeQcentActivity", msg);
					break;
				// Compose results go to both the write and the comment screens, since either may
				// have started the task. Task id 15 then also refreshes the message screen and a
				// wide set of list screens.
				case 11:
				case 15:
				case 16: {
					BaseActivity wna = (BaseActivity) MainServices.findActivity("WriteNewActivity");
					if (wna != null) {
						if (msg.obj == null)
							wna.releaseResources();
						else
							wna.handleResults(msg.obj, msg.what);
					}
					BaseActivity ca = (BaseActivity) MainServices.findActivity("CommentActivity");
					if (ca != null) {
						if (msg.obj == null)
							ca.releaseResources();
						else
							ca.handleResults(msg.obj, msg.what);
					}
					// Only task id 15 reads the top activity, to decide whether MsgActivity or the
					// main activity should handle the new item.
					if (msg.what == 15) {
						BaseActivity mnA = (BaseActivity) MainServices.findActivity("MsgActivity");
						if (mnA != null) {
							// getRunningTasks(1) asks for at most one task. If it comes back
							// empty, get(0) throws, and the outer catch logs the error and skips
							// every remaining delivery for this message.
							ActivityManager am = (ActivityManager) services.getSystemService(Context.ACTIVITY_SERVICE);
							List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
							ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
							String className = "";
							if (componentInfo != null) {
								className = componentInfo.getClassName();//获取当前最顶层的Activity
								// This strips the package to get the simple class name, e.g.
								// "com.lorrazo.weexun.ui.MainActivity" becomes "MainActivity". A
								// name without a dot is kept as is.
								if (className.indexOf(".") >= 0) {
									className = className.substring(className.lastIndexOf(".") + 1, className.length());
								}
							}
							// If MsgActivity is on top, it takes the result through handleResults.
							// Otherwise mainActivity gets the raw Message through its own
							// handleMessage. This choice is made only while a MsgActivity instance
							// exists.
							if (className.equalsIgnoreCase("MsgActivity")) {
								mnA.handleResults(msg.obj, msg.what);
							} else if (MainServices.mainActivity != null) {
								MainServices.mainActivity.handleMessage(msg);
							} // if
						} // if
						// These list screens get task 15 whether or not MsgActivity is open, since
						// the broadcast sits outside the mnA null check.
						MainServices.sendToActivity("GroupContentActivity", msg);
						MainServices.sendToActivity("SentToMeActivity", msg);
						MainServices.sendToActivity("AllMsgActivity", msg);
						MainServices.sendToActivity("ApprovalActivity", msg);
						MainServices.sendToActivity("AnnouncementActvity", msg);
						MainServices.sendToActivity("RelateQcentActivity", msg);
						MainServices.sendToActivity("TalkWithFansActivity", msg);
						MainServices.sendToActivity("SponsorActivity", msg);
						MainServices.sendToActivity("DongTaiActvity", msg);
						MainServices.sendToActivity("TypeQcentActivity", msg);
						MainServices.sendToActivity("SearchListActivity", msg);
					} // if

					break;
				}
				// Person lookups for task ids 12 to 14 go to the search and profile screens.
				case 12:
				case 13:
				case 14:
					MainServices.sendToActivity("SearchListActivity", msg);
					MainServices.sendToActivity("PersonalIntroActivity", msg);
					MainServices.sendToActivity("PersonalCenterIndexActivity", msg);
					break;
				// Task ids 17 and 18 reach the content screen and every list screen that may show
				// the same item.
				case 17:
				case 18:
					MainServices.sendToActivity("ContentActivity", msg);
					MainServices.sendToActivity("HomeActivity", msg);
					MainServices.sendToActivity("GroupContentActivity", msg);
					MainServices.sendToActivity("SentToMeActivity", msg);
					MainServices.sendToActivity("AllMsgActivity", msg);
					MainServices.sendToActivity("MsgActivity", msg);
					MainServices.sendToActivity("SponsorActivity", msg);
					MainServices.sendToActivity("DongTaiActvity", msg);
					MainServices.sendToActivity("AnnouncementActvity", msg);
					MainServices.sendToActivity("RelateQcentActivity", msg);
					MainServices.sendToActivity("SearchListActivity", msg);
					MainServices.sendToActivity("KnowledgeBaseActivity", msg);
					MainServices.sendToActivity("TypeQcentActivity", msg);
					break;
				// Task id 19 reaches only the content screen and the group content screen.
				case 19:
					MainServices.sendToActivity("ContentActivity", msg);
					MainServices.sendToActivity("GroupContentActivity", msg);
					break;
				case 20:
				case 121:
					MainServices.sendToActivity("ContentActivity", msg);
					break;
				// Delivery starts with the screen on top. For a top class name of
				// "com.lorrazo.weexun.ui.ContentActivity", className becomes "ContentActivity" and
				// topA is the registered instance. The fixed screens Home, TypeQcent, Content and
				// Msg follow.
				case 22: {
					ActivityManager am = (ActivityManager) services.getSystemService(Context.ACTIVITY_SERVICE);
					ComponentName componentInfo = am.getRunningTasks(1).get(0).topActivity;
					String className;
					BaseActivity topA;
					if (componentInfo != null) {
						className = componentInfo.getClassName();
						if (className.indexOf(".") >= 0) {
							className = className.substring(className.lastIndexOf(".") + 1, className.length());
						}
						topA = (BaseActivity) MainServices.findActivity(className);
					} else {
						className = "";
						topA = null;
					}
					// If the top screen is not registered and is not MainActivity, the case ends
					// here and none of the fixed screens below receive the result. A top
					// MainActivity without a BaseActivity instance goes on with topA null.
					if (topA == null && !className.equalsIgnoreCase("MainActivity")) {
						break;
					}
					// The content screen is fetched by its exact registered name, because
					// equalsIgnoreCase also matches a top class name that differs only in letter
					// case.
					if (className.equalsIgnoreCase("ContentActivity")) {
						topA = (BaseActivity) MainServices.findActivity("ContentActivity");
					}
					if (topA != null) {
						if (msg.obj == null)
							topA.releaseResources();
						else
							topA.handleResults(msg.obj, msg.what);
					}
					BaseActivity homeA = (BaseActivity) MainServices.findActivity("HomeActivity");
					if (homeA != null) {
						if (msg.obj == null)
							homeA.releaseResources();
						else
							homeA.handleResults(msg.obj, msg.what);
					}
					BaseActivity typeA = (BaseActivity) MainServices.findActivity("TypeQcentActivity");
					if (typeA != null) {
						if (msg.obj == null)
							typeA.releaseResources();
						else
							typeA.handleResults(msg.obj, msg.what);
					}
					// Skipped when the content screen was on top, because it already received the
					// result as topA.
					if (!className.equalsIgnoreCase("ContentActivity")) {
						BaseActivity contentA = (BaseActivity) MainServices.findActivity("ContentActivity");
						if (contentA != null) {
							if (msg.obj == null)
								contentA.releaseResources();
							else
								contentA.handleResults(msg.obj, msg.what);
						}
					}
					BaseActivity msgA = (BaseActivity) MainServices.findActivity("MsgActivity");
					if (msgA != null) {
						if (msg.obj == null)
							msgA.releaseResources();
						else
							msgA.handleResults(msg.obj, msg.what);
					}
					break;
				}
				case 23:
					MainServices.sendToActivity("ContentActivity", msg);
					break;
				case 29:
					MainServices.sendToActivity("MsgActivity", msg);
					break;
				case 33:
					MainServices.sendToActivity("SearchOuActivity", msg);
					break;
				case 34:
					MainServices.sendToActivity("SearchOuActivity", msg);
					break;
				// Task id 35 goes only to SearchOrgActivity. For task id 36 with a result,
				// DepartmentActivity also gets the same map, tagged as 41.
				case 35:
				case 36:
					MainServices.sendToActivity("SearchOrgActivity", msg);
					// DepartmentActivity rebuilds its tree from the same {orglist, oplist} map in its case 41.
					BaseActivity depA = (BaseActivity) MainServices.findActivity("DepartmentActivity");
					if (msg.what == 36 && msg.obj != null && depA != null) depA.handleResults(msg.obj, 41);
					break;
				// Group lists go to GroupsActivity, or to HomeActivity when no groups screen is
				// open, and also to MsgIndexActivity. With a null result, each is released and
				// then also gets handleResult(null), so the screen sees the empty outcome as well.
				case 37:
				case 39:
				case 73: {
					BaseActivity gpA = (BaseActivity) MainServices.findActivity("GroupsActivity");
					if (gpA == null) gpA = (BaseActivity) MainServices.findActivity("HomeActivity");//获取专题空间群列表
					if (gpA != null) {
						if (msg.obj == null) {
							gpA.releaseResources();
							gpA.handleResult(msg.obj);
						} else {
							gpA.handleResults(msg.obj, msg.what);
						}
					}
					BaseActivity ga = (BaseActivity) MainServices.findActivity("MsgIndexActivity");
					if (ga != null) {
						if (msg.obj == null) {
							ga.releaseResources();
							ga.handleResult(msg.obj);
						} else {
							ga.handleResults(msg.obj, msg.what);
						}
					}
					// The group picker gets the raw Message even when the result is null.
					MainServices.sendToActivity("GroupSelectActivity", msg);
					break;
				}
				// The people-picker result for task id 38 goes to both selection screens and the
				// org screen.
				case 38:
					MainServices.sendToActivity("SelectPeopleActivity", msg);
					MainServices.sendToActivity("VoaSelectPeopleActivity", msg);
					MainServices.sendToActivity("OrgActivity", msg);
					break;
				// Department results for all four task ids go only to DepartmentActivity; null
				// releases it.
				case 41:
				case 97:
				case 98:
				case 204: {
					BaseActivity selA = (BaseActivity) MainServices.findActivity("DepartmentActivity");
					if (selA != null) {
						if (msg.obj == null) {
							selA.releaseResources();
						} else {
							selA.handleResults(msg.obj, msg.what);
						}
					}
					break;
				}
				// A push notice arrives as a map whose "type" entry selects the targets, while
				// every screen call still passes msg.what (42) as the task id. A null obj or a
				// missing "type" throws when unboxed, and the outer catch handles it.
				case 42: {
					Map<String, Object> pushInfo = (Map<String, Object>) msg.obj;
					int type = (Integer) pushInfo.get("type");
					switch (type) {
						// For type 1, the login screen gets the push if it is open. Otherwise the
						// main activity gets the whole map through handleResult.
						case 1: {
							BaseActivity loginA = (BaseActivity) MainServices.findActivity("LoginActivity");
							if (loginA == null) {
								if (MainServices.mainActivity != null) {
									MainServices.mainActivity.handleResult(msg.obj);
								}
								break;
							}
							loginA.handleResults(msg.obj, msg.what);
							break;
						}
						// For type 2, the main activity recounts unread items first, then every
						// open screen among eight that show counts or lists gets the push.
						case 2: {
							if (MainServices.mainActivity != null) {
								MainServices.mainActivity.refreshUnreadCount();
							}
							BaseActivity msgA = (BaseActivity) MainServices.findActivity("MsgActivity");
							if (msgA != null) {
								msgA.handleResults(msg.obj, msg.what);
							}
							BaseActivity homeA = (BaseActivity) MainServices.findActivity("HomeActivity");
							if (homeA != null) {
								homeA.handleResults(msg.obj, msg.what);
							}
							BaseActivity oaA = (BaseActivity) MainServices.findActivity("OaHomeActivity");
							if (oaA != null) {
								oaA.handleResults(msg.obj, msg.what);
							}
							BaseActivity indexA = (BaseActivity) MainServices.findActivity("MsgIndexActivity");
							if (indexA != null) {
								indexA.handleResults(msg.obj, msg.what);
							}
							BaseActivity groupsA = (BaseActivity) MainServices.findActivity("GroupsActivity");
							if (groupsA != null) {
								groupsA.handleResults(msg.obj, msg.what);
							}
							BaseActivity useA = (BaseActivity) MainServices.findActivity("UseActivity");
							if (useA != null) {
								useA.handleResults(msg.obj, msg.what);
							}
							BaseActivity recentA = (BaseActivity) MainServices.findActivity("RecentDialogueActivity");
							if (recentA != null) {
								recentA.handleResults(msg.obj, msg.what);
							}
							BaseActivity approA = (BaseActivity) MainServices.findActivity("ApprovalActivity");
							if (approA != null) {
								approA.handleResults(msg.obj, msg.what);
							}
							break;
						}
						// Types 4 and 5 close the main activity.
						case 4:
						case 5:
							if (MainServices.mainActivity != null) {
								MainServices.mainActivity.finish();
							}
							break;
						// Type 6 only redraws the main activity.
						case 6:
							if (MainServices.mainActivity != null) {
								MainServices.mainActivity.refreshView();
							}
							break;
						case 7: {
							BaseActivity msgA = (BaseActivity) MainServices.findActivity("MsgActivity");
							if (msgA != null) {
								msgA.handleResults(msg.obj, msg.what);
							}
							break;
						}
						case 8: {
							BaseActivity pqA = (BaseActivity) MainServices.findActivity("PersonalQcentActivity");
							if (pqA != null) {
								pqA.handleResults(msg.obj, msg.what);
							}
							BaseActivity pciA = (BaseActivity) MainServices.findActivity("PersonalCenterIndexActivity");
							if (pciA != null) {
								pciA.handleResults(msg.obj, msg.what);
							}
							break;
						}
						// These push types update the home, type and all-message lists. Type 12 is
						// the only one that also reaches the knowledge-base screen.
						case 9:
						case 10:
						case 11:
						case 12:
						case 17:
						case 18:
						case 20:
						case 21:
						case 22:
						case 23:
						case 30: {
							BaseActivity homeA = (BaseActivity) MainServices.findActivity("HomeActivity");
							if (homeA != null) {
								homeA.handleResults(msg.obj, msg.what);
							}
							BaseActivity typeA = (BaseActivity) MainServices.findActivity("TypeQcentActivity");
							if (typeA != null) {
								typeA.handleResults(msg.obj, msg.what);
							}
							BaseActivity allA = (BaseActivity) MainServices.findActivity("AllMsgActivity");
							if (allA != null) {
								allA.handleResults(msg.obj, msg.what);
							}
							if (type == 12) {
								BaseActivity kbA = (BaseActivity) MainServices.findActivity("KnowledgeBaseActivity");
								if (kbA != null) {
									kbA.handleResults(msg.obj, msg.what);
								}
							}
							break;
						}
						// Types 13, 14, 31 and 32 reach only the message screen.
						case 13:
						case 14:
						case 31:
						case 32: {
							BaseActivity msgA = (BaseActivity) MainServices.findActivity("MsgActivity");
							if (msgA != null) {
								msgA.handleResults(msg.obj, msg.what);
							}
							break;
						}
						// Type 15 only shows the map's "msg" text as a toast and reaches no
						// screen.
						case 15:
							UserApp.showAppShortToast((String) pushInfo.get("msg"));
							break;
						case 16: {
							BaseActivity contentA = (BaseActivity) MainServices.findActivity("ContentActivity");
							if (contentA != null) {
								contentA.handleResults(msg.obj, msg.what);
							}
							break;
						}
						case 19: {
							BaseActivity groupA = (BaseActivity) MainServices.findActivity("GroupContentActivity");
							if (groupA != null) {
								groupA.handleResults(msg.obj, msg.what);
							}
							break;
						}
						case 24: {
							BaseActivity sentA = (BaseActivity) MainServices.findActivity("SentToMeActivity");
							if (sentA != null) {
								sentA.handleResults(msg.obj, msg.what);
							}
							break;
						}
						case 25: {
							BaseActivity relateA = (BaseActivity) MainServices.findActivity("RelateToMeActivity");
							if (relateA != null) {
								relateA.handleResults(msg.obj, msg.what);
							}
							break;
						}
						case 26: {
							BaseActivity indexA = (BaseActivity) MainServices.findActivity("MsgIndexActivity");
							if (indexA != null) {
								indexA.handleResults(msg.obj, msg.what);
							}
							break;
						}
						// Type 27 updates the profile intro and the personal center index when a
						// payload is present.
						case 27: {
							BaseActivity piA = (BaseActivity) MainServices.findActivity("PersonalIntroActivity");
							if (piA != null && msg.obj != null) {
								piA.handleResults(msg.obj, msg.what);
							}
							BaseActivity pciA = (BaseActivity) MainServices.findActivity("PersonalCenterIndexActivity");
							if (pciA != null && msg.obj != null) {
								pciA.handleResults(msg.obj, msg.what);
							}
							break;
						}
						// Type 28 updates both personal center screens.
						case 28: {
							BaseActivity paA = (BaseActivity) MainServices.findActivity("PersonalCenterActivity");
							if (paA != null) {
								paA.handleResults(msg.obj, msg.what);
							}
							BaseActivity pciA = (BaseActivity) MainServices.findActivity("PersonalCenterIndexActivity");
							if (pciA != null) {
								pciA.handleResults(msg.obj, msg.what);
							}
							break;
						}
						case 29: {
							BaseActivity oaA = (BaseActivity) MainServices.findActivity("OaHomeActivity");
							if (oaA != null) {
								oaA.handleResults(msg.obj, msg.what);
							}
							break;
						}
						default:
							break;
					}
					break;
				}
				// Group content loads go only to GroupContentActivity; null releases it.
				case 43: {
					BaseActivity groupA = (BaseActivity) MainServices.findActivity("GroupContentActivity");
					if (groupA != null) {
						if (msg.obj == null) {
							groupA.releaseResources();
						} else {
							groupA.handleResults(msg.obj, msg.what);
						}
					}
					break;
				}
				// Colleague lists go to ColleaguesActivity, and the raw Message also goes to
				// RelevanceJobActivity.
				case 44: {
					BaseActivity colA = (BaseActivity) MainServices.findActivity("ColleaguesActivity");
					if (colA != null) {
						if (msg.obj == null) {
							colA.releaseResources();
						} else {
							colA.handleResults(msg.obj, msg.what);
						}
					}
					MainServices.sendToActivity("RelevanceJobActivity", msg);
					break;
				}
				// Personal center data for task id 46 feeds both personal center screens, and null
				// releases both.
				case 46: {
					BaseActivity paA = (BaseActivity) MainServices.findActivity("PersonalCenterActivity");
					if (paA != null) {
						if (msg.obj == null) {
							paA.releaseResources();
						} else {
							paA.handleResults(msg.obj, msg.what);
						}
					}
					BaseActivity pciA = (BaseActivity) MainServices.findActivity("PersonalCenterIndexActivity");
					if (pciA != null) {
						if (msg.obj == null) {
							pciA.releaseResources();
						} else {
							pciA.handleResults(msg.obj, msg.what);
						}
					}
					break;
				}
				// Group creation, task id 47, reaches only GroupCreateActivity.
				case 47: {
					BaseActivity cact = (BaseActivity) MainServices.findActivity("GroupCreateActivity");
					if (cact != null) {
						if (msg.obj == null) {
							cact.releaseResources();
						} else {
							cact.handleResults(msg.obj, msg.what);
						}
					}
					break;
				}
				// Group edit results for task id 48 reach only GroupEditActivity. Task ids 53 and
				// 66 below take the same path.
				case 48: {
					BaseActivity editA = (BaseActivity) MainServices.findActivity("GroupEditActivity");
					if (editA != null) {
						if (msg.obj == null) {
							editA.releaseResources();
						} else {
							editA.handleResults(msg.obj, msg.what);
						}
					}
					break;
				}
				// A second login path. With no login screen open, the welcome screen gets the raw
				// result through onLoginResult, and no release is done on null.
				case 49: {
					BaseActivity lpa = (BaseActivity) MainServices.findActivity("LoginActivity");
					if (lpa == null) {
						if (MainServices.welcomeActivity != null) {
							MainServices.welcomeActivity.onLoginResult(msg.obj);
						}
						break;
					}
					if (msg.obj == null) {
						lpa.releaseResources();
					} else {
						lpa.handleResults(msg.obj, msg.what);
					}
					break;
				}
				// The result must be a String. "1" sets the service state to "1" and any other
				// text sets "0", for example "2" gives "0". A null result throws here and is
				// absorbed by the outer catch, so the state is left unchanged.
				case 50:
					if (((String) msg.obj).equals("1")) {
						MainServices.setServiceState("1");
					} else {
						MainServices.setServiceState("0");
					}
					break;
				// Task id 51 goes straight to the welcome screen, whether or not a login screen is
				// open.
				case 51:
					if (MainServices.welcomeActivity != null) {
						MainServices.welcomeActivity.onLoginResult(msg.obj);
					}
					break;
				case 52: {
					BaseActivity moreA = (BaseActivity) MainServices.findActivity("MoreActivity");
					if (moreA != null) {
						moreA.handleResults(msg.obj, msg.what);
					}
					break;
				}
				case 53: {
					BaseActivity editA = (BaseActivity) MainServices.findActivity("GroupEditActivity");
					if (editA != null) {
						if (msg.obj == null) {
							editA.releaseResources();
						} else {
							editA.handleResults(msg.obj, msg.what);
						}
					}
					break;
				}
				// The rules result reaches both AcceptRulesActivity and WriteNewActivity, even
				// when null.
				case 54: {
					BaseActivity rulesA = (BaseActivity) MainServices.findActivity("AcceptRulesActivity");
					if (rulesA != null) {
						rulesA.handleResults(msg.obj, msg.what);
					}
					BaseActivity wfA = (BaseActivity) MainServices.findActivity("WriteNewActivity");
					if (wfA != null) {
						wfA.handleResults(msg.obj, msg.what);
					}
					break;
				}
				// The result is a map, and the group screen gets only its "result" list, not the
				// map. If the map has no "result" entry, null is passed to handleResults; only a
				// null obj leads to release.
				case 55: {
					if (msg.obj != null) {
						list = (List<?>) ((Map<?, ?>) msg.obj).get("result");
					}
					BaseActivity groupA = (BaseActivity) MainServices.findActivity("GroupContentActivity");
					if (groupA != null) {
						if (msg.obj == null) {
							groupA.releaseResources();
						} else {
							groupA.handleResults(list, msg.what);
						}
					}
					break;
				}
				case 57:
					MainServices.sendToActivity("HelpGuideActivity", msg);
					break;
				// showNotice is static, but it is called only while a main activity exists to host
				// the notice.
				case 58:
					if (MainServices.mainActivity != null) {
						MainActivity.showNotice(msg.obj);
					}
					break;
				case 59:
					MainServices.sendToActivity("AnnouncementActvity", msg);
					break;
				// The result is a list of user rows. On an empty list, PersonalCenter and
				// PersonalCenterIndex each get a map of {taskId=60} so they can stop waiting,
				// while More, PersonalQcent and PersonalIntro get nothing. A null result reaches
				// none of them.
				case 60: {
					BaseActivity paA = (BaseActivity) MainServices.findActivity("PersonalCenterActivity");
					if (paA != null && msg.obj != null) {
						List<?> userRow = (List<?>) msg.obj;
						if (userRow.size() > 0)
							paA.handleResults(msg.obj, msg.what);
						else {
							Map<String, Object> result = new HashMap<String, Object>();
							result.put("taskId", msg.what);
							paA.handleResult(result);
						}
					}

					BaseActivity moreA = (BaseActivity) MainServices.findActivity("MoreActivity");
					if (moreA != null && msg.obj != null) {
						List<?> userRow = (List<?>) msg.obj;
						if (userRow.size() > 0)
							moreA.handleResults(msg.obj, msg.what);
					}

					BaseActivity pqA = (BaseActivity) MainServices.findActivity("PersonalQcentActivity");
					if (pqA != null && msg.obj != null) {
						List<?> userRow = (List<?>) msg.obj;
						if (userRow.size() > 0)
							pqA.handleResults(msg.obj, msg.what);
					}

					BaseActivity piA = (BaseActivity) MainServices.findActivity("PersonalIntroActivity");
					if (piA != null && msg.obj != null) {
						List<?> userRow = (List<?>) msg.obj;
						if (userRow.size() > 0)
							piA.handleResults(msg.obj, msg.what);
					}

					BaseActivity pciA = (BaseActivity) MainServices.findActivity("PersonalCenterIndexActivity");
					if (pciA != null && msg.obj != null) {
						List<?> userRow = (List<?>) msg.obj;
						if (userRow.size() > 0)
							pciA.handleResults(msg.obj, msg.what);
						else {
							Map<String, Object> result = new HashMap<String, Object>();
							result.put("taskId", msg.what);
							pciA.handleResult(result);
						}
					}
					break;
				} // case
				// Task id 61 reaches the personal Qcent screen, the personal center index and the
				// system notice screen.
				case 61:
					MainServices.sendToActivity("PersonalQcentActivity", msg);
					MainServices.sendToActivity("PersonalCenterIndexActivity", msg);
					MainServices.sendToActivity("SystemNoticeActivity", msg);
					break;
				case 63:
					MainServices.sendToActivity("PersonalQcentActivity", msg);
					break;
				// Task id 64 reaches the content screen and the fan talk screen.
				case 64:
					MainServices.sendToActivity("ContentActivity", msg);
					MainServices.sendToActivity("TalkWithFansActivity", msg);
					break;
				// The main activity gets task 65 directly through handleResults, not through a
				// lookup by name.
				case 65:
					if (MainServices.mainActivity != null) {
						MainServices.mainActivity.handleResults(msg.obj, msg.what);
					}
					break;
				case 66: {
					BaseActivity editA = (BaseActivity) MainServices.findActivity("GroupEditActivity");
					if (editA != null) {
						if (msg.obj == null) {
							editA.releaseResources();
						} else {
							editA.handleResults(msg.obj, msg.what);
						}
					}
					break;
				}
				case 69:
					MainServices.sendToActivity("HomeActivity", msg);
					break;
				case 70:
					MainServices.sendToActivity("VoaCommitActivity", msg);
					break;
				case 71:
					MainServices.sendToActivity("VoaCommitActivity", msg);
					break;
				// Task ids 72 and 164 reach both compose screens.
				case 72:
				case 164:
					MainServices.sendToActivity("WriteNewActivity", msg);
					MainServices.sendToActivity("CommentActivity", msg);
					break;
				// Post results. When ContentActivity is on top, only it is told. Otherwise the
				// full set of list screens is told. PlanManagerMainActivity is told in both
				// branches.
				case 74:
					System.out.println(" in TASK_POST_BACKGROUND !!!");
					boolean fg = services.isTopActivity("ContentActivity");
					if (fg) {
						// A postType of 9 keeps the content screen from getting the post result,
						// in either branch.
						if (services.postType != 9)
							MainServices.sendToActivity("ContentActivity", msg);
					} else {
						MainServices.sendToActivity("HomeActivity", msg);
						MainServices.sendToActivity("GroupContentActivity", msg);
						MainServices.sendToActivity("SentToMeActivity", msg);
						MainServices.sendToActivity("AllMsgActivity", msg);
						MainServices.sendToActivity("MsgActivity", msg);
						MainServices.sendToActivity("PersonalCenterIndexActivity", msg);
						MainServices.sendToActivity("ApprovalActivity", msg);
						MainServices.sendToActivity("JobActivity", msg);
						MainServices.sendToActivity("RelateQcentActivity", msg);
						MainServices.sendToActivity("SponsorActivity", msg);
						MainServices.sendToActivity("DongTaiActvity", msg);
						MainServices.sendToActivity("AnnouncementActvity", msg);
						MainServices.sendToActivity("UnitCustomerActivity", msg);
						MainServices.sendToActivity("UnitCustomerDetailActivity", msg);
						MainServices.sendToActivity("OaContactActivity", msg);
						MainServices.sendToActivity("TypeQcentActivity", msg);

						if (services.postType != 9)
							MainServices.sendToActivity("ContentActivity", msg);
						MainServices.sendToActivity("SearchListActivity", msg);
					}
					MainServices.sendToActivity("PlanManagerMainActivity", msg);
					// The map's "write_param" is read through toString and parsed, so both 3 and
					// "3" match and send ApprovalActivity this message once more. A value that
					// does not parse as an int throws NumberFormatException, which the outer catch
					// absorbs.
					if (msg.obj != null) {
						HashMap<String, Object> msgInfo = (HashMap<String, Object>) msg.obj;
						if (msgInfo != null && msgInfo.get("write_param") != null) {
							if (Integer.parseInt(msgInfo.get("write_param").toString()) == 3) {
								MainServices.sendToActivity("ApprovalActivity", msg);
							} // if
						} // if
					} // if
					break;
				// The server reply is read from the Bundle key "reply" and parsed by
				// FeedBack.loadFeedBack. A resultCode of "0" passes the result on with
				// handleResults. Any other code sends {taskId=75, errorMsg}, using the server's
				// errorMsg or the error_msg7 string. A reply with no resultCode is passed on as
				// the raw string. This inner try catches Throwable, so a parse failure only prints
				// a stack trace.
				case 75:
					try {
						BaseActivity wnA = (BaseActivity) MainServices.findActivity("PersonalCenterActivity");
						if (wnA != null) {
							String reSult = msg.getData().getString("reply");
							JSONObject feedBack = new FeedBack().loadFeedBack(reSult);
							if (!feedBack.isNull("resultCode")) {
								if (feedBack.getString("resultCode").equals("0")) {
									wnA.handleResults(msg.obj, msg.what);
								} else {
									Map<String, Object> result = new HashMap<String, Object>();
									result.put("taskId", msg.what);
									if (!feedBack.isNull("errorMsg")) {
										result.put("errorMsg", feedBack.getString("errorMsg"));
									} else {
										result.put("errorMsg", MyApp.getInstance().getApplicationContext().getString(R.string.error_msg7));
									}
									wnA.handleResult(result);
								}
							} else {
								wnA.handleResult(reSult);
							}
						}
						// The index screen parses the same reply again on its own and follows the
						// same three outcomes.
						BaseActivity wnAA = (BaseActivity) MainServices.findActivity("PersonalCenterIndexActivity");
						if (wnAA != null) {
							String reSult = msg.getData().getString("reply");
							JSONObject feedBack = new FeedBack().loadFeedBack(reSult);
							if (!feedBack.isNull("resultCode")) {
								if (feedBack.getString("resultCode").equals("0")) {
									wnAA.handleResults(msg.obj, msg.what);
								} else {
									Map<String, Object> result = new HashMap<String, Object>();
									result.put("taskId", msg.what);
									if (!feedBack.isNull("errorMsg")) {
										result.put("errorMsg", feedBack.getString("errorMsg"));
									} else {
										result.put("errorMsg", MyApp.getInstance().getApplicationContext().getString(R.string.error_msg7));
									}
									wnAA.handleResult(result);
								}
							} else {
								wnAA.handleResult(reSult);
							}
						}
					} catch (Throwable excp) {
						excp.printStackTrace();
					}
					break;
				// Profile update result. The first round runs only when
				// PersonalCenterIndexActivity is open, and it also tells
				// PersonalInfoUpdateActivity when that screen exists. The second round below is
				// handled independently.
				case 76:
					try {
						BaseActivity upA = (BaseActivity) MainServices.findActivity("PersonalInfoUpdateActivity");
						BaseActivity upAA = (BaseActivity) MainServices.findActivity("PersonalCenterIndexActivity");
						if (upAA != null) {
							String reSult = msg.getData().getString("reply");
							JSONObject feedBack = new FeedBack().loadFeedBack(reSult);
							if (!feedBack.isNull("resultCode")) {
								// The resultCode is compared through get and toString, so a
								// numeric 0 and a string "0" both count as success.
								if (feedBack.get("resultCode").toString().equals("0")) {
									if (upA != null) {
										upA.handleResults(msg.obj, msg.what);
									}
									upAA.handleResults(msg.obj, msg.what);
								} else {
									Map<String, Object> result = new HashMap<String, Object>();
									result.put("taskId", msg.what);
									if (!feedBack.isNull("errorMsg")) {
										result.put("errorMsg", feedBack.getString("errorMsg"));
									} else {
										result.put("errorMsg", MyApp.getInstance().getApplicationContext().getString(R.string.error_msg7));
									}
									upAA.handleResult(result);
									if (upA != null)
										upA.handleResult(result);
								}
							} else {
								Map<String, Object> result = new HashMap<String, Object>();
								result.put("taskId", msg.what);
								upAA.handleResult(result);
							}
						}

						BaseActivity paAA = (BaseActivity) MainServices.findActivity("PersonalCenterActivity");
						// The second round needs both PersonalCenterActivity and
						// PersonalInfoUpdateActivity. On success the update screen gets the reply and
						// the task id, as in the first round. On failure the Qcent screen gets {taskId,
						// errorMsg}, and so does the update screen when the first round did not
						// already tell it.
						if (paAA != null && upA != null) {
							BaseActivity qcentA = (BaseActivity) MainServices.findActivity("PersonalQcentActivity");
							String reSult = msg.getData().getString("reply");
							JSONObject feedBack = new FeedBack().loadFeedBack(reSult);
							if (!feedBack.isNull("resultCode")) {
								if (feedBack.getString("resultCode").equals("0")) {
									paAA.handleResults(msg.obj, msg.what);
									upA.handleResults(msg.obj, msg.what);
									if (qcentA != null)
										qcentA.handleResults(msg.obj, msg.what);
								} else {
									// Both screens read {taskId, errorMsg}, as in the first round.
									Map<String, Object> result = new HashMap<String, Object>();
									result.put("taskId", msg.what);
									result.put("errorMsg", !feedBack.isNull("errorMsg") ? feedBack.getString("errorMsg")
											: MyApp.getInstance().getApplicationContext().getString(R.string.error_msg7));
									if (upAA == null)
										upA.handleResult(result);
									if (qcentA != null)
										qcentA.handleResult(result);
								}
							} else {
								// Without a resultCode, only the personal center gets {taskId=76}.
								Map<String, Object> result = new HashMap<String, Object>();
								result.put("taskId", msg.what);
								paAA.handleResult(result);
							}
						}
					} catch (Throwable excp) {
						excp.printStackTrace();
					}
					break;
				// Task ids 77, 78 and 79 go only to HomeActivity, as do 89, 90 and 91 below.
				case 77:
					MainServices.sendToActivity("HomeActivity", msg);
					break;
				case 78:
					MainServices.sendToActivity("HomeActivity", msg);
					break;
				case 79:
					MainServices.sendToActivity("HomeActivity", msg);
					break;
				// Verification-code results reach both the SMS verify and reset-password screens.
				// Task id 81 follows the same path.
				case 80: {
					BaseActivity verifyA = (BaseActivity) MainServices.findActivity("MsgVerifyActivity");
					if (verifyA != null) {
						verifyA.handleResults(msg.obj, msg.what);
					}
					BaseActivity resetA = (BaseActivity) MainServices.findActivity("ResetPasswordActivity");
					if (resetA != null) {
						resetA.handleResults(msg.obj, msg.what);
					}
					break;
				}
				case 81: {
					BaseActivity verifyA = (BaseActivity) MainServices.findActivity("MsgVerifyActivity");
					if (verifyA != null) {
						verifyA.handleResults(msg.obj, msg.what);
					}
					BaseActivity resetA = (BaseActivity) MainServices.findActivity("ResetPasswordActivity");
					if (resetA != null) {
						resetA.handleResults(msg.obj, msg.what);
					}
					break;
				}
				// The result's toString must be JSON text. A resultCode of "0" passes the original
				// object on. Otherwise the screen gets only the errorMsg string, and nothing at
				// all when errorMsg is missing. Text that is not valid JSON throws JSONException,
				// and the outer catch absorbs it.
				case 82: {
					BaseActivity aacpa = (BaseActivity) MainServices.findActivity("AlterPasswordActivity");
					if (aacpa != null && msg.obj != null) {
						JSONObject obj = new JSONObject(msg.obj.toString());
						if (!obj.isNull("resultCode")) {
							if (obj.getString("resultCode").equals("0")) {
								aacpa.handleResults(msg.obj, msg.what);
							} else {
								if (!obj.isNull("errorMsg"))
									aacpa.handleResult(obj.getString("errorMsg"));
							} // if
						}
					}
					break;
				}
				// Task ids 83 and 85 go to the sent-to-me list, and 84 and 86 go to the
				// related-to-me list.
				case 83:
					MainServices.sendToActivity("SentToMeActivity", msg);
					break;
				case 84:
					MainServices.sendToActivity("RelateToMeActivity", msg);
					break;
				case 85:
					MainServices.sendToActivity("SentToMeActivity", msg);
					break;
				case 86:
					MainServices.sendToActivity("RelateToMeActivity", msg);
					break;
				case 87:
					MainServices.sendToActivity("ShowButtonsActivity", msg);
					break;
				case 88:
					MainServices.sendToActivity("SwitchServiceActivity", msg);
					break;
				case 89:
					MainServices.sendToActivity("HomeActivity", msg);
					break;
				case 90:
					MainServices.sendToActivity("HomeActivity", msg);
					break;
				case 91:
					MainServices.sendToActivity("HomeActivity", msg);
					break;
				// Task ids 92 to 99, other than 97 and 98, go to the Voa screens.
				case 92:
					MainServices.sendToActivity("VoaSelectPeopleActivity", msg);
					break;
				case 93:
					MainServices.sendToActivity("VoaCommitActivity", msg);
					break;
				case 94:
					MainServices.sendToActivity("VoaConsultActivity", msg);
					break;
				case 95:
					MainServices.sendToActivity("VoaGetSelectPeopleActivity", msg);
					break;
				case 96:
				case 99:
					MainServices.sendToActivity("VoaCommitActivity", msg);
					break;
				// Approval results for these four task ids reach only ApprovalActivity.
				case 101:
				case 102:
				case 115:
				case 116: {
					BaseActivity approA = (BaseActivity) MainServices.findActivity("ApprovalActivity");
					if (approA != null) {
						approA.handleResults(msg.obj, msg.what);
					}
					break;
				}
				// Job results for all twelve of these task ids reach only JobActivity.
				case 103:
				case 104:
				case 105:
				case 106:
				case 107:
				case 108:
				case 109:
				case 110:
				case 156:
				case 157:
				case 158:
				case 159: {
					BaseActivity jobA = (BaseActivity) MainServices.findActivity("JobActivity");
					if (jobA != null) {
						jobA.handleResults(msg.obj, msg.what);
					}
					break;
				}
				case 111:
				case 113: {
					BaseActivity announcA = (BaseActivity) MainServices.findActivity("AnnouncementActvity");
					if (announcA != null) {
						announcA.handleResults(msg.obj, msg.what);
					}
					break;
				}
				case 112:
				case 114: {
					BaseActivity sponsorA = (BaseActivity) MainServices.findActivity("SponsorActivity");
					if (sponsorA != null) {
						sponsorA.handleResults(msg.obj, msg.what);
					}
					break;
				}
				case 117:
				case 118:
				case 119:
				case 120: {
					BaseActivity dongA = (BaseActivity) MainServices.findActivity("DongTaiActvity");
					if (dongA != null) {
						dongA.handleResults(msg.obj, msg.what);
					}
					break;
				}
				case 122: {
					BaseActivity custA = (BaseActivity) MainServices.findActivity("CustomersIndividualActivity");
					if (custA != null) {
						custA.handleResults(msg.obj, msg.what);
					}
					break;
				}
				// This screen gets a one-element array holding the result through a different
				// handleResults overload, so no task id is passed. Task ids 124, 140 and 141 below
				// use the same form.
				case 123: {
					BaseActivity recentA = (BaseActivity) MainServices.findActivity("RecentDialogueActivity");
					if (recentA != null) {
						recentA.handleResults(new Object[]{msg.obj});
					}
					break;
				}
				case 124: {
					BaseActivity fansList = (BaseActivity) MainServices.findActivity("FansListActivity");
					if (fansList != null) {
						fansList.handleResults(new Object[]{msg.obj});
					}
					break;
				}
				// The literal 125 matches msg.what here. Task ids 131, 139, 147, 148, 150, 167,
				// 202, 203 and 205 below pass literals in the same way.
				case 125: {
					BaseActivity aca = (BaseActivity) MainServices.findActivity("ContentActivity");
					if (aca != null) {
						aca.handleResults(msg.obj, 125);
					}
					break;
				}
				case 126:
					MainServices.sendToActivity("ContentActivity", msg);
					MainServices.sendToActivity("JobActivity", msg);
					break;
				case 127:
					MainServices.sendToActivity("MsgActivity", msg);
					break;
				case 128:
					MainServices.sendToActivity("RelateToMeActivity", msg);
					break;
				case 129:
					MainServices.sendToActivity("DongTaiActvity", msg);
					break;
				case 130:
					MainServices.sendToActivity("JobActivity", msg);
					break;
				case 131: {
					BaseActivity wfA = (BaseActivity) MainServices.findActivity("WriteNewActivity");
					if (wfA != null) {
						wfA.handleResults(msg.obj, 131);
					}
					break;
				}
				case 132:
				case 133:
				case 154:
					MainServices.sendToActivity("UnitCustomerActivity", msg);
					break;
				case 134:
					MainServices.sendToActivity("RelateQcentActivity", msg);
					break;
				case 135:
				case 136:
					MainServices.sendToActivity("RelateQcentActivity", msg);
					break;
				case 137:
				case 138: {
					BaseActivity talkA = (BaseActivity) MainServices.findActivity("TalkWithFansActivity");
					if (talkA != null) {
						talkA.handleResults(msg.obj, msg.what);
					}
					break;
				}
				case 139: {
					BaseActivity useA = (BaseActivity) MainServices.findActivity("UseActivity");
					if (useA != null) {
						useA.handleResults(msg.obj, 139);
					}
					break;
				}
				case 140: {
					BaseActivity newCustA = (BaseActivity) MainServices.findActivity("NewCustomerIndividualActivity");
					if (newCustA != null) {
						newCustA.handleResults(new Object[]{msg.obj});
					}
					break;
				}
				case 141: {
					BaseActivity custDetailA = (BaseActivity) MainServices.findActivity("CustomerIndividualDetailActivity");
					if (custDetailA != null) {
						custDetailA.handleResults(new Object[]{msg.obj});
					}
					break;
				}
				// Unit customer detail results for task ids 142 and 153 reach both the detail
				// screen and the unit customer list.
				case 142:
				case 153: {
					BaseActivity unitDetailA = (BaseActivity) MainServices.findActivity("UnitCustomerDetailActivity");
					if (unitDetailA != null) {
						unitDetailA.handleResults(msg.obj, msg.what);
					}
					BaseActivity customerActivity = (BaseActivity) MainServices.findActivity("UnitCustomerActivity");
					if (customerActivity != null) {
						customerActivity.handleResults(msg.obj, msg.what);
					}
					break;
				}
				case 143: {
					BaseActivity contactA = (BaseActivity) MainServices.findActivity("OaContactActivity");
					if (contactA != null) {
						contactA.handleResults(msg.obj, msg.what);
					}
					break;
				}
				// Contact results for these three task ids reach both the contact detail screen
				// and the contact list.
				case 144:
				case 155:
				case 162: {
					BaseActivity detailA = (BaseActivity) MainServices.findActivity("ContactDetailActivity");
					if (detailA != null) {
						detailA.handleResults(msg.obj, msg.what);
					}
					BaseActivity contactA = (BaseActivity) MainServices.findActivity("OaContactActivity");
					if (contactA != null) {
						contactA.handleResults(msg.obj, msg.what);
					}
					break;
				}
				// The content and sponsor screens get the result tagged 145, but DongTaiActvity
				// gets it tagged 74, so it handles the result as it handles task 74.
				case 145: {
					BaseActivity contentA = (BaseActivity) MainServices.findActivity("ContentActivity");
					if (contentA != null) {
						contentA.handleResults(msg.obj, 145);
					}
					BaseActivity sponA = (BaseActivity) MainServices.findActivity("SponsorActivity");
					if (sponA != null) {
						sponA.handleResults(msg.obj, 145);
					}
					BaseActivity dongtaiA = (BaseActivity) MainServices.findActivity("DongTaiActvity");
					if (dongtaiA != null) {
						dongtaiA.handleResults(msg.obj, 74);
					}
					break;
				}
				case 147: {
					BaseActivity innfoA = (BaseActivity) MainServices.findActivity("RelevanceInfoActivity");
					if (innfoA != null) {
						innfoA.handleResults(msg.obj, 147);
					}
					break;
				}
				case 146:
					MainServices.sendToActivity("OaNewContactActivity", msg);
					break;
				case 148: {
					BaseActivity addInfoA = (BaseActivity) MainServices.findActivity("AddRelevanceInfoActivity");
					if (addInfoA != null) {
						addInfoA.handleResults(msg.obj, 148);
					}
					break;
				}
				case 150: {
					BaseActivity oaA = (BaseActivity) MainServices.findActivity("OaHomeActivity");
					if (oaA != null) {
						oaA.handleResults(msg.obj, 150);
					}
					break;
				}
				// The main activity recounts unread items first. UseActivity gets this result
				// tagged 42, the id it also receives from push handling.
				case 160: {
					if (MainServices.mainActivity != null) {
						MainServices.mainActivity.refreshUnreadCount();
					}
					BaseActivity oaA = (BaseActivity) MainServices.findActivity("OaHomeActivity");
					if (oaA != null) {
						oaA.handleResults(msg.obj, 160);
					}
					BaseActivity homeA = (BaseActivity) MainServices.findActivity("HomeActivity");
					if (homeA != null) {
						homeA.handleResults(msg.obj, 160);
					}
					BaseActivity useA = (BaseActivity) MainServices.findActivity("UseActivity");
					if (useA != null) {
						useA.handleResults(msg.obj, 42);
					}
					break;
				}
				case 163:
					MainServices.sendToActivity("ContentActivity", msg);
					MainServices.sendToActivity("WriteNewActivity", msg);
					break;
				// Plan results reach the main plan screen and the move screen. Only task id 165
				// also reaches the unfinished-plans screen.
				case 165:
				case 166:
				case 169: {
					BaseActivity planMainA = (BaseActivity) MainServices.findActivity("PlanManagerMainActivity");
					if (planMainA != null) {
						planMainA.handleResults(msg.obj, msg.what);
					}
					BaseActivity planMoveA = (BaseActivity) MainServices.findActivity("PlanManagerMoveActivity");
					if (planMoveA != null) {
						planMoveA.handleResults(msg.obj, msg.what);
					}
					if (msg.what == 165)
						MainServices.sendToActivity("PlanManagerUnFinishedActivity", msg);
					break;
				}
				case 167: {
					BaseActivity planDetails = (BaseActivity) MainServices.findActivity("PlanManagerMainActivity");
					if (planDetails != null) {
						planDetails.handleResults(msg.obj, 167);
					}
					break;
				}
				case 168:
					MainServices.sendToActivity("PlanManagerMainActivity", msg);
					break;
				case 200:
				case 201: {
					BaseActivity customerActivity = (BaseActivity) MainServices.findActivity("UnitCustomerActivity");
					if (customerActivity != null) {
						customerActivity.handleResults(msg.obj, msg.what);
					}
					break;
				}
				case 202: {
					BaseActivity oaA = (BaseActivity) MainServices.findActivity("OaHomeActivity");
					if (oaA != null) {
						oaA.handleResults(msg.obj, 202);
					}
					break;
				}
				case 203: {
					BaseActivity cact = (BaseActivity) MainServices.findActivity("ContentActivity");
					if (cact != null) {
						cact.handleResults(msg.obj, 203);
					}
					break;
				}
				case 205: {
					BaseActivity planMoveA = (BaseActivity) MainServices.findActivity("PlanManagerMoveActivity");
					if (planMoveA != null) {
						planMoveA.handleResults(msg.obj, 205);
					}
					break;
				}
				case 206:
					MainServices.sendToActivity("HomeActivity", msg);
					break;
				case 10000:
					// failed task: show the message and pass the error to the waiting activity
					if (msg.obj != null) {
						// The failure map may hold "msg" (toast text), "taskId" (the task that
						// failed) and "reLogin" (1 asks for a new login). Any of them may be
						// absent.
						Map<String, Object> errInfo = (Map<String, Object>) msg.obj;
						if (errInfo.get("msg") != null) {
							String errMsg = (String) errInfo.get("msg");
							// A blank message shows no toast. For example, "  " has a length of 2,
							// but it trims to "" and is skipped.
							if (errMsg.length() > 0 && errMsg.trim() != null && !errMsg.trim().equals("")) {
								UserApp.showAppShortToast(errMsg);
							}
						}
						// The inner switch gives the task that failed its own handling. A break
						// outer ends the whole dispatch there, while a plain break goes on to the
						// reLogin check and the top-screen delivery below.
						if (errInfo.get("taskId") != null) {
							switch ((Integer) errInfo.get("taskId")) {
								// When the login screen is open, only it gets the error map.
								case 1: {
									BaseActivity lpa = (BaseActivity) MainServices.findActivity("LoginActivity");
									if (lpa != null) {
										lpa.handleResult(errInfo);
										break outer;
									}
									break;
								}
								// The write screen is preferred and the comment screen is the
								// fallback. Both exits use a plain break, so the generic routing
								// still runs afterwards.
								case 15: {
									BaseActivity wna = (BaseActivity) MainServices.findActivity("WriteNewActivity");
									if (wna != null) {
										wna.handleResult(errInfo);
										break;
									}
									BaseActivity ca = (BaseActivity) MainServices.findActivity("CommentActivity");
									if (ca != null) {
										ca.handleResult(errInfo);
									}
									break;
								}
								// welcomeActivity.onSplashTimeout ends handling when a welcome
								// screen exists. Otherwise the generic routing below takes over.
								case 51:
									if (MainServices.welcomeActivity != null) {
										MainServices.welcomeActivity.onSplashTimeout();
										break outer;
									}
									break;
								// The main activity handles a failed task 65 on its own, which
								// ends the dispatch. Without a main activity, the generic routing
								// runs instead.
								case 65:
									if (MainServices.mainActivity != null) {
										MainServices.mainActivity.handleError(errInfo);
										break outer;
									}
									break;
								case 74: {
									// For a failed post, the draft-box notice is shown over the
									// main activity when the app is on top and the screen is
									// unlocked. Otherwise a notification is shown. Home and
									// OaHome always get {taskId=74}, and the plain break then
									// lets the generic routing below run as well.
									Context ctx = MyApp.getInstance().getApplicationContext();
									if (MainServices.isAppOnTop(ctx)
											&& !MainServices.isKeyguardLocked(ctx)) {
										if (MainServices.mainActivity != null) {
											// The notice is shown only while a main activity exists
											// to host it.
											ContentUtils.showDraftNoticeIfNeeded(MainServices.mainActivity);
										}
									} else {
										// The notice text joins fixed text around the N_Str0001
										// resource string and is shown through notifyMessage.
										String notice = "\u6709"
												+ ctx.getString(R.string.N_Str0001)
												+ "\u53d1\u9001\u5931\u8d25,\u5df2\u5b58\u5165\u8349\u7a3f\u7bb1";
										MainServices.notifyMessage(notice);
									}
									// Both home screens get a fresh {taskId=74} map rather than
									// the error map, so they see which task failed.
									BaseActivity homeA = (BaseActivity) MainServices.findActivity("HomeActivity");
									Map<String, Object> result = new HashMap<String, Object>();
									result.put("taskId", 74);
									if (homeA != null) {
										homeA.handleResult(result);
									}
									BaseActivity oaA = (BaseActivity) MainServices.findActivity("OaHomeActivity");
									if (oaA != null) {
										oaA.handleResult(result);
									}
									break;
								}
								default:
									break;
							}
						}
						// The "reLogin" value must be an Integer. When it is 1, the main activity
						// gets the whole map and the top-screen delivery below is skipped.
						if (errInfo.get("reLogin") != null && ((Integer) errInfo.get("reLogin")).intValue() == 1) {
							if (MainServices.mainActivity != null) {
								MainServices.mainActivity.handleError(msg.obj);
							}
							break;
						}
						// The top screen is found the same way as in case 22. An empty task list
						// throws here and is absorbed by the outer catch.
						ActivityManager am = (ActivityManager) services.getSystemService(Context.ACTIVITY_SERVICE);
						ComponentName componentInfo = am.getRunningTasks(1).get(0).topActivity;
						String className;
						BaseActivity topA;
						if (componentInfo != null) {
							className = componentInfo.getClassName();
							if (className.indexOf(".") >= 0) {
								className = className.substring(className.lastIndexOf(".") + 1, className.length());
							}
							topA = (BaseActivity) MainServices.findActivity(className);
						} else {
							className = "";
							topA = null;
						}
						// For example, a top MainActivity with no BaseActivity instance sends the
						// error to mainActivity.handleError. Any other unregistered top screen
						// makes HomeActivity the fallback. A registered top screen gets the map
						// itself.
						if (topA == null) {
							if (className.equalsIgnoreCase("MainActivity")) {
								if (MainServices.mainActivity != null) {
									MainServices.mainActivity.handleError(msg.obj);
								}
							} else {
								topA = (BaseActivity) MainServices.findActivity("HomeActivity");
							}
						}
						if (topA != null) {
							topA.handleResult(msg.obj);
						}
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
			// Only Exception is caught here, and any deliveries left for this message are skipped.
			// The report includes msg.what, the exception's message and the trace text from
			// MainServices.getErrorInfo.
			MyApp.logInfo("MainServices handleMessage error, msg.what = " + msg.what);
			UserApp.getApp().reportError("MainServices handleMessage error, msg.what = " + msg.what + "\n" + e.getMessage() + "\n" + MainServices.getErrorInfo(e));
			e.printStackTrace();
		}
	}
}
