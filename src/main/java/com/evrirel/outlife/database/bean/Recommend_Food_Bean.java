/*
 * Holds one recommended food entry as plain mutable state. It is filled either by the
 * fifteen-argument constructor or by the no-argument constructor followed by setters. Every getter
 * returns its field unchanged, with no parsing of the comma-separated or colour strings described
 * above. Only id is primitive, so it reads 0 when unset, while every other field reads null.
 */
package com.evrirel.outlife.database.bean;

//        id  "id":主键id
//        createTime  "create_time":创建时间
//        updateTime  "update_time":更新时间
//        name  "name":表格中文字背景图主键
//        tagType  "tag_type":每日推荐类型
//        spuCode  "spu_code":主键spuid
//        thumnail  "thumnail":缩率图主键
//        title  "title":名称
//        imags  "imags":表格上方长展示的  多个图片主键，逗号隔开
//        sellingPoint  "selling_point":一句话描述
//        abstr  "abstr":背景纯色，透明度和深度色HEX色值
//        keyword  "keyword":关键词、逗号隔开
//        calories  "calories":热量 ：   XX千焦
//        shareDescription  "share_description":分享描述
//        subTitle  "sub_title":副标题
        public class Recommend_Food_Bean {
                /**
                 * A primitive long, so an unset id is 0 rather than null and looks the same as a
                 * real id of 0.
                 */
                private long id ;
                private String createTime ;
                private String updateTime ;
                /**
                 * thumnail keeps the spelling of its key, and its getter and setter use the same
                 * spelling, so a search for the usual spelling will not find them.
                 */
                private String thumnail ;
                private String name;
                /**
                 * abstr holds the colour text as one String; nothing here checks that it is valid
                 * hex.
                 */
                private String abstr ;
                /**
                 * calories is a String, so any numeric use requires parsing the value.
                 */
                private String calories ;
                private String keyword ;
                private String sellingPoint ;
                private String shareDescription ;
                /**
                 * spuCode is a String, unlike the Long spuId in GoodsDetailsBean, so matching the
                 * two requires a conversion.
                 */
                private String spuCode ;
                private String subTitle ;
                /**
                 * tagType is a String, so comparisons against recommendation types are text
                 * comparisons.
                 */
                private String tagType ;
                private String title ;
                /**
                 * imags stays one comma-separated String; callers must split it themselves to get
                 * the individual image keys.
                 */
                private String imags ;

            /**
             * Assigns each argument to the field of the same name in parameter order. Every
             * parameter after id is a String, so swapping two neighbours such as title and imags,
             * or spuCode and subTitle, still compiles and quietly stores the values in the wrong
             * fields.
             */
            public Recommend_Food_Bean(long id, String createTime, String updateTime, String thumnail, String name, String abstr, String calories, String keyword, String sellingPoint, String shareDescription, String spuCode, String subTitle, String tagType, String title, String imags) {
                this.id = id;
                this.createTime = createTime;
                this.updateTime = updateTime;
                this.thumnail = thumnail;
                this.name = name;
                this.abstr = abstr;
                this.calories = calories;
                this.keyword = keyword;
                this.sellingPoint = sellingPoint;
                this.shareDescription = shareDescription;
                this.spuCode = spuCode;
                this.subTitle = subTitle;
                this.tagType = tagType;
                this.title = title;
                this.imags = imags;
            }

            /**
             * Leaves id at 0 and every String field null.
             */
            public Recommend_Food_Bean() {
            }

            /**
             * Returns 0 when the id was never set.
             */
            public long getId() {
                        return id;
                }

                public void setId(long id) {
                        this.id = id;
                }

                public String getCreateTime() {
                        return createTime;
                }

                public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                }

                public String getUpdateTime() {
                        return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                        this.updateTime = updateTime;
                }

                public String getThumnail() {
                        return thumnail;
                }

                public void setThumnail(String thumnail) {
                        this.thumnail = thumnail;
                }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAbstr() {
                        return abstr;
                }

                public void setAbstr(String abstr) {
                        this.abstr = abstr;
                }

                public String getCalories() {
                        return calories;
                }

                public void setCalories(String calories) {
                        this.calories = calories;
                }

                public String getKeyword() {
                        return keyword;
                }

                public void setKeyword(String keyword) {
                        this.keyword = keyword;
                }

                public String getSellingPoint() {
                        return sellingPoint;
                }

                public void setSellingPoint(String sellingPoint) {
                        this.sellingPoint = sellingPoint;
                }

                public String getShareDescription() {
                        return shareDescription;
                }

                public void setShareDescription(String shareDescription) {
                        this.shareDescription = shareDescription;
                }

                public String getSpuCode() {
                        return spuCode;
                }

                public void setSpuCode(String spuCode) {
                        this.spuCode = spuCode;
                }

                public String getSubTitle() {
                        return subTitle;
                }

                public void setSubTitle(String subTitle) {
                        this.subTitle = subTitle;
                }

                public String getTagType() {
                        return tagType;
                }

                public void setTagType(String tagType) {
                        this.tagType = tagType;
                }

                public String getTitle() {
                        return title;
                }

                public void setTitle(String title) {
                        this.title = title;
                }

                public String getImags() {
                        return imags;
                }

                public void setImags(String imags) {
                        this.imags = imags;
                }
        }
