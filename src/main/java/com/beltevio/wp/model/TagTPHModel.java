/*
 * Reads a doubly nested response: getData() returns a DataBeanX, whose own getData() holds the
 * header entity and whose getTab() lists the tabs. DataBean carries the entity's ids, titles,
 * follow state, child tags, a default tag and an OtherDataBean for ranking data. Most String
 * fields and the child-tag list start non-null. setFollowNum is the only setter in the file, so
 * followNum is the one value that can change after parsing.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签、战队、选手、英雄详情页的头部和标签页
 */
public class TagTPHModel extends BaseModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private DataBean data;
        private List<TabBean> tab;

        public DataBean getData() {
            return data;
        }

        public List<TabBean> getTab() {
            return tab;
        }

        /**
         * One tab entry. type is an int, and slotName is read from the key slotName with that
         * exact case.
         */
        public static class TabBean {
            private String name;
            private int type;
            private String slotName;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getSlotName() {
                return slotName;
            }
        }
    }

    /**
     * The initializers run when the object is built through the implicit no-arg constructor. A key
     * missing from the JSON then leaves an empty string or an empty list instead of null. int
     * fields default to 0, and defaultTag and otherData stay null when absent.
     */
    public static class DataBean {
        private int id;
        private String title = "";
        private String tagImg = "";
        private String countryicon = "";
        private int relateType;
        /**
         * relateId is a String here, while ChilTagBean.relateId is an int, so comparing the two
         * needs a conversion.
         */
        private String relateId = "";
        private int gameType;
        private int parentId;
        private String parentTitle = "";
        private String subType = "";
        private int isFollow;
        private int followNum;
        /**
         * chilTagNum is read on its own, and nothing in this class keeps it equal to
         * chilTag.size().
         */
        private int chilTagNum;
        private List<ChilTagBean> chilTag = new ArrayList<>();
        private ChilTagBean defaultTag;
        private OtherDataBean otherData;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTagImg() {
            return tagImg;
        }

        public String getCountryicon() {
            return countryicon;
        }

        public int getRelateType() {
            return relateType;
        }

        public String getRelateId() {
            return relateId;
        }

        public int getGameType() {
            return gameType;
        }

        public int getParentId() {
            return parentId;
        }

        public String getParentTitle() {
            return parentTitle;
        }

        public String getSubType() {
            return subType;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getFollowNum() {
            return followNum;
        }

        /**
         * isFollow has no setter, so after a local change followNum and isFollow can disagree
         * until the model is parsed again.
         */
        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public int getChilTagNum() {
            return chilTagNum;
        }

        public List<ChilTagBean> getChilTag() {
            return chilTag;
        }

        public ChilTagBean getDefaultTag() {
            return defaultTag;
        }

        public OtherDataBean getOtherData() {
            return otherData;
        }
    }

    /**
     * A child tag with int ids only. Unlike DataBean, its title has no default and is null when
     * the key is missing.
     */
    public static class ChilTagBean {
        private int id;
        private String title;
        private int parentId;
        private int relateType;
        private int relateId;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getParentId() {
            return parentId;
        }

        public int getRelateType() {
            return relateType;
        }

        public int getRelateId() {
            return relateId;
        }
    }

    /**
     * teamalias defaults to an empty string, and worldrank and regionrank read as 0 when absent.
     * giftrank holds TeamDetailModel.GiftrankBean entries and is null when its key is missing.
     */
    public static class OtherDataBean {
        private String teamalias = "";
        private int worldrank;
        private int regionrank;
        private List<TeamDetailModel.GiftrankBean> giftrank;

        public String getTeamalias() {
            return teamalias;
        }

        public int getWorldrank() {
            return worldrank;
        }

        public int getRegionrank() {
            return regionrank;
        }

        public List<TeamDetailModel.GiftrankBean> getGiftrank() {
            return giftrank;
        }
    }
}
