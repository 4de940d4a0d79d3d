/*
 * Merges a newly fetched RaceSelectModel with the selection state stored as JSON in GlobalKvStore.
 * It saves the merged list back and writes the eids of every open item, joined by commas, under
 * "selecteid" through SpHelper. With nothing stored, or with more stored groups than fetched ones,
 * the fetched list replaces the store and every item of a followed group is opened. With equal
 * counts, groups are matched by game type, and follow state or per-item open flags are carried
 * over; with fewer stored groups, fetched groups not yet stored are appended. The beans of the
 * passed model are changed in place.
 */
package com.beltevio.wp.tools;

import android.content.Context;

import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.RaceSelectModel;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RaceSelectCache {

    public static void CacheReceSelect(Context context, RaceSelectModel raceSelectModel) {
        String cacheData = GlobalKvStore.getInstance().getReceSelect();
        // getReceSelect is compared with equals, so it must not return null; an empty string means
        // nothing is stored. Each followed group is marked followed and fully checked, and each of
        // its items is opened and its eid appended, so eids 3 and 7 give "3,7,".
        if (cacheData.equals("")) {//第一次拿数据缓存全部数据//这里肯定要缓存的
            StringBuffer str = new StringBuffer();
            for (RaceSelectModel.DataBean bean : raceSelectModel.getData()) {
                if (bean.getFollowed() == 1) {
                    bean.setIsfollowed(true);
                    bean.setCheckAll(true);
                    for (RaceSelectModel.DataBean.ListBean bean2 : bean.getList()) {
                        bean2.setOpen(true);
                        str.append(bean2.getEid() + ",");
                    }
                }
            }
            // The stored JSON is the fetched list itself, now carrying these flags.
            GlobalKvStore.getInstance().setReceSelect(new com.google.gson.Gson().toJson(raceSelectModel.getData()));
            SpHelper.saveData(context, "selecteid", str.toString());//如果你削过的游戏也要那选中的id
        } else {
            List<RaceSelectModel.DataBean> list = raceSelectModel.getData();
            Type type = new com.google.gson.reflect.TypeToken<LinkedList<RaceSelectModel.DataBean>>() {
            }.getType();
            LinkedList<RaceSelectModel.DataBean> localData = new com.google.gson.Gson().fromJson(cacheData, type);//有数据 要跟返回数据一一比较
            // With more stored groups than fetched, the store is cleared and rebuilt from the
            // server data as on a first run. The method then returns, skipping the later sort and
            // saveFirstRecoSelect.
            if (localData.size() > raceSelectModel.getData().size()) {//本地的数量大于服务器返回的数量 直接清除然后数据
                GlobalKvStore.getInstance().setReceSelect("");
                SpHelper.saveData(context, "selecteid", "");//如果你削过的游戏也要那选中的id
                StringBuffer str = new StringBuffer();
                for (RaceSelectModel.DataBean bean : raceSelectModel.getData()) {
                    if (bean.getFollowed() == 1) {
                        bean.setIsfollowed(true);
                        bean.setCheckAll(true);
                        for (RaceSelectModel.DataBean.ListBean bean2 : bean.getList()) {
                            bean2.setOpen(true);
                            str.append(bean2.getEid() + ",");
                        }
                    }
                }
                GlobalKvStore.getInstance().setReceSelect(new com.google.gson.Gson().toJson(raceSelectModel.getData()));
                SpHelper.saveData(context, "selecteid", str.toString());//如果你削过的游戏也要那选中的id
                return;
            } else if (localData.size() == list.size()) {//数量相等 直接比较
                // With equal counts, each fetched group i is looked up among the stored groups j
                // by game type, and each inner loop stops at the first match.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < localData.size(); j++) {

                        if (localData.get(j).getGame_type().equals(list.get(i).getGame_type())) {//找到上一级相同的
                            // The follow flag differs from the server's. The stored group's items
                            // are replaced with the fetched ones: all closed if the stored group
                            // was followed, all opened if it was not. The stored flags are flipped
                            // to match.
                            if (localData.get(j).getFollowed() != list.get(i).getFollowed()) {//关注状态也不同修改关注
                                if (localData.get(j).getFollowed() == 1) {
                                    localData.get(j).getList().clear();
                                    localData.get(j).setCheckAll(false);
                                    localData.get(j).setIsfollowed(false);
                                    localData.get(j).setFollowed(0);
                                    for (int k = 0; k < list.get(i).getList().size(); k++) {
                                        list.get(i).getList().get(k).setOpen(false);
                                        localData.get(j).getList().add(list.get(i).getList().get(k));
                                    }
                                } else {
                                    localData.get(j).getList().clear();
                                    localData.get(j).setCheckAll(true);
                                    localData.get(j).setFollowed(1);
                                    localData.get(j).setIsfollowed(true);
                                    for (RaceSelectModel.DataBean.ListBean list1 : list.get(i).getList()) {
                                        list1.setOpen(true);
                                        localData.get(j).getList().add(list1);
                                    }
                                }
                                break;
                            } else {//找到个一样的而且关注状态一样再找是不是有跟服务器不一样的 以服务器的为准
                                // The follow flag is the same, so the stored items are searched
                                // for the eid of each fetched item k.
                                serverItemLoop:
                                for (int k = 0; k < list.get(i).getList().size(); k++) {
                                    for (int l = 0; l < localData.get(j).getList().size(); l++) {
                                        if (localData.get(j).getList().get(l).getEid() != list.get(i).getList().get(k).getEid()) {
                                            // Reaching the last stored item without a match means
                                            // item k is not stored yet; it is opened only if the
                                            // group is followed.
                                            if (l == localData.get(j).getList().size() - 1 && list.get(i).getFollowed() == 1) {
                                                list.get(i).getList().get(k).setOpen(true);
                                            }
                                        } else {//如果第一次返回的是没有关注的则不请求接口状态为关闭
                                            // A matching eid in an unfollowed group, while
                                            // SpHelper's first-selection flag is false, marks the
                                            // stored group unfollowed and ends the item scan for
                                            // this group. Fetched items not yet visited keep the
                                            // open flag they came with.
                                            if (list.get(i).getFollowed() == 0 && !SpHelper.getFirstfirstRecoSelect(context)) {
                                                localData.get(j).setIsfollowed(false);
                                                break serverItemLoop;
                                            }
                                            // Otherwise the fetched item takes the open flag saved
                                            // for the same eid.
                                            list.get(i).getList().get(k).setOpen(localData.get(j).getList().get(l).isOpen());
                                            break;
                                        }
                                    }
                                }
                                // The group flags come from the stored group, while its items are
                                // replaced with the fetched ones. The server's item list therefore
                                // wins, carrying the open states copied above.
                                list.get(i).setIsfollowed(localData.get(j).isIsfollowed());
                                list.get(i).setCheckAll(localData.get(j).isCheckAll());
                                //找到配 对上了也覆盖
                                localData.get(j).getList().clear();
                                localData.get(j).getList().addAll(list.get(i).getList());
                                break;
                            }
                        } else {//本地的游戏id都跟当前的不配 这种状态更新到最后 并把关注状态拿到 从当前拿
                            // A fetched group is new only when the last stored group also fails to
                            // match. It is opened in full if followed and appended; the break ends
                            // the inner loop before the larger list is iterated again.
                            if (j == localData.size() - 1) {//没有找到 把这些数据添加到最后  还要加个选中状态
                                if (list.get(i).getFollowed() == 1) {
                                    list.get(i).setCheckAll(true);
                                    list.get(i).setIsfollowed(true);
                                    for (int k = 0; k < list.get(i).getList().size(); k++) {
                                        list.get(i).getList().get(k).setOpen(true);
                                    }
                                }
                                localData.add(list.get(i));
                                break;
                            }
                        }
                    }
                }
            } else if (localData.size() < list.size()) {//如果本地原来是19个 这时请求到24个
                // With fewer stored groups, each fetched group whose game type appears nowhere in
                // the stored list is appended. Its items are all opened if it is followed and all
                // closed if not, and groups already stored are left as they are.
                for (RaceSelectModel.DataBean bean_cache : raceSelectModel.getData()) {
                    for (int i = 0; i < localData.size(); i++) {
                        if (localData.get(i).getGame_type().equals(bean_cache.getGame_type())) {
                            break;
                        } else {
                            if (i == localData.size() - 1) {
                                if (bean_cache.getFollowed() == 1) {
                                    bean_cache.setCheckAll(true);
                                    bean_cache.setIsfollowed(true);
                                    for (int j = 0; j < bean_cache.getList().size(); j++) {
                                        bean_cache.getList().get(j).setOpen(true);
                                    }
                                } else {
                                    for (int j = 0; j < bean_cache.getList().size(); j++) {
                                        bean_cache.getList().get(j).setOpen(false);
                                    }
                                }
                                localData.add(bean_cache);
                                break;
                            }
                        }
                    }
                }

            }
            // The eid string is built before sorting, so its order follows the merged list's
            // insertion order rather than the sorted order.
            StringBuffer str = new StringBuffer();
            for (RaceSelectModel.DataBean bean : localData) {

                for (RaceSelectModel.DataBean.ListBean list1 : bean.getList()) {
                    if (list1.isOpen()) {
                        str.append(list1.getEid() + ",");
                    }
                }
            }
            // Collections.sort uses DataBean's natural ordering, so DataBean has to implement
            // Comparable.
            Collections.sort(localData);
            // With a null context, the eids are saved through the application instance and the
            // first-selection flag is not saved.
            if (context != null) {
                SpHelper.saveData(context, "selecteid", str.toString());//如果你削过的游戏也要那选中的id
                SpHelper.saveFirstRecoSelect(context);
            } else {
                SpHelper.saveData(BelteVioApp.getInstance(), "selecteid", str.toString());//如果你削过的游戏也要那选中的id
            }

            // The sorted, merged list becomes the stored JSON that the next call compares against.
            GlobalKvStore.getInstance().setReceSelect(new com.google.gson.Gson().toJson(localData));
        }
    }
}
