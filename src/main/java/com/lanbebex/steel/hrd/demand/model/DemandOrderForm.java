/*
 * Models a buyer's demand order form as nested serializable beans. The top-level form carries
 * contact, region, delivery, quote and invoice settings, plus a list of material entries. Each
 * entry holds SKU lines, and a SKU line may carry a spec object whose measurements are CodeBean
 * fields reachable by name. Several fields start with defaults, and some getters create missing
 * nested objects on first call, so a caller can fill a spec without null checks. Entries and SKU
 * lines implement clone, so an entry can be copied with its SKU lines and spec values duplicated.
 * ImageInfoBean records an attached image and can travel through an Android Parcel as well as Java
 * serialization.
 */
package com.lanbebex.steel.hrd.demand.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanbebex.steel.hrd.ordermanager.model.SteelWorkInfo;
import com.lanbebex.steel.libutils.model.BaseCardInfo;
import com.lanbebex.steel.libutils.utils.GsonIgnore;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户端 普通买家版
 * <p>
 * 需求单开单Model
 */
public class DemandOrderForm implements Serializable {
    /**
     * Marked GsonIgnore, like both image lists; it starts at 1, and setVersion and getVersion are
     * its only accessors here.
     */
    @GsonIgnore
    private int version = 1;
    private String id;


    /*----------- 需求信息父节点 ------------*/

    /**
     * 买家昵称
     */
    private String companyName;

    /**
     * 省
     */
    private String province;
    /**
     * 市
     */
    private String city;

    /**
     * 县
     */
    private String area;

    /**
     * 补充说明
     */
    private String supplementExplain;

    /**
     * 联系人
     */
    private String contacter;

    /**
     * 联系电话
     */
    private String contactTel;

    /**
     * 期望到货日期 格式2
     */
    private String expectedDeliveryDate;

    /**
     * 报价截至时间 格式1
     */
    private String quoteEndTime;

    /**
     * 提交渠道 801:手机
     */
    private int source = 801;

    /**
     * 期望到货日期类型   1货源充足 2一周内 3两周内 4一个月内 5三个月内 6指定到货日期
     */
    private String expectedDeliveryDateType;

    /**
     * 贸易类型  1可汇票  4不可汇票
     */
    private String tradeType = "4";

    /**
     * 发票要求  13税17、16税、15、3 增值税发票、增值税专用票、普通发票、14/其他说明
     */
    private String invoiceRequirement;

    /**
     * 报价截至时间类型  1一天内 2三天内 3一周内 4两周内 5一个月内 6三个月内 7一年内 8无限制 9指定日期
     */
    private String quoteEndTimeType = "5";

    /**
     * 报价要求 1过磅 2验收 3质保书 4无中间商 5理计含税 6理计不含税 7过程率 8轧制率 9发货率 10磅差率 11化学成分 12机械性能 13性能报告 14电子称
     */
    private String quoteRequirement = "1,3";

    /**
     * 是否向供应商透漏电话  默认0底   0普通密 1铁众信密
     */
    private int overt = 0;

    /**
     * 卖家Id
     */
    private String sellerMemberId;

    /**
     * 隐私政策-是否公开联系方式 1公开 3不公开  默认不公开
     */
    private String contactDisplay = "3";

    /**
     * 承兑天数
     */
    private int agreedRepayDay;

    /**
     * 是否直接报价成单  0否 1是
     */
    private boolean offerDirectOrder;

    /**
     * 操作类型
     */
    private String operateType = "appOrdinaryBuyerDemandSubmit";

    /**
     * A single form-level image URL string, kept apart from imageInfoBeans; this class gives it a
     * setter but no getter.
     */
    private String imageUrl;

    /**
     * Image records for the whole form, created empty at construction and changed through
     * addImageInfoBean or the list that getImageInfoBeans returns.
     */
    @GsonIgnore
    private List<ImageInfoBean> imageInfoBeans = new ArrayList<>();

    private String sessionId;


    /*-----------二次验证(验证码)参数 -------*/
    private String captcha;

    /*-----------动卫安全控件参数 -------*/
    /**
     * 云证书
     */
    private String loginKey;

    private String sdkToken;

    /**
     * Material entries of the form, created empty; getSteelMaterialList and getDemandOrderFormList
     * both return this same list object.
     */
    private List<DemandOrderFormBean> steelMaterialList = new ArrayList<>();

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns the submit operation string from the field initializer until setOperateType replaces
     * it.
     */
    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * An int, so it reads 0 until set.
     */
    public int getAgreedRepayDay() {
        return agreedRepayDay;
    }

    public void setAgreedRepayDay(int agreedRepayDay) {
        this.agreedRepayDay = agreedRepayDay;
    }

    /**
     * A plain boolean, so it reads false until set.
     */
    public boolean isOfferDirectOrder() {
        return offerDirectOrder;
    }

    public void setOfferDirectOrder(boolean offerDirectOrder) {
        this.offerDirectOrder = offerDirectOrder;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads 0 until set, matching the default described on the field.
     */
    public int getOvert() {
        return overt;
    }

    public void setOvert(int overt) {
        this.overt = overt;
    }

    public String getSellerMemberId() {
        return sellerMemberId;
    }

    public void setSellerMemberId(String sellerMemberId) {
        this.sellerMemberId = sellerMemberId;
    }

    /**
     * Reads "3" until set; like tradeType and the two quote fields, it holds its code as a String,
     * while source and overt are ints.
     */
    public String getContactDisplay() {
        return contactDisplay;
    }

    public void setContactDisplay(String contactDisplay) {
        this.contactDisplay = contactDisplay;
    }

    public String getExpectedDeliveryDateType() {
        return expectedDeliveryDateType;
    }

    public void setExpectedDeliveryDateType(String expectedDeliveryDateType) {
        this.expectedDeliveryDateType = expectedDeliveryDateType;
    }

    /**
     * Reads "4" until set, from the field initializer.
     */
    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getInvoiceRequirement() {
        return invoiceRequirement;
    }

    public void setInvoiceRequirement(String invoiceRequirement) {
        this.invoiceRequirement = invoiceRequirement;
    }

    public String getQuoteEndTime() {
        return quoteEndTime;
    }

    public void setQuoteEndTime(String quoteEndTime) {
        this.quoteEndTime = quoteEndTime;
    }

    public String getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    public void setExpectedDeliveryDate(String expectedDeliveryDate) {
        this.expectedDeliveryDate = expectedDeliveryDate;
    }

    /**
     * Reads "5" until set, from the field initializer.
     */
    public String getQuoteEndTimeType() {
        return quoteEndTimeType;
    }

    public void setQuoteEndTimeType(String quoteEndTimeType) {
        this.quoteEndTimeType = quoteEndTimeType;
    }

    /**
     * Comma-separated codes from the list on the field; it starts as "1,3", two codes, and a
     * setter call replaces the whole string.
     */
    public String getQuoteRequirement() {
        return quoteRequirement;
    }

    public void setQuoteRequirement(String quoteRequirement) {
        this.quoteRequirement = quoteRequirement;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes to it show up in this form.
     */
    public List<ImageInfoBean> getImageInfoBeans() {
        return imageInfoBeans;
    }

    /**
     * Appends without a duplicate check; a caller that wants to skip a repeat can test contains
     * first, which uses ImageInfoBean.equals and so matches by file path or local URL.
     */
    public void addImageInfoBean(ImageInfoBean imageInfoBean) {
        this.imageInfoBeans.add(imageInfoBean);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Reads supplementExplain, the same field getSupplementExplain reads, so the form has no
     * separate remarks value; DemandOrderFormBean, by contrast, keeps its own remarks.
     */
    public String getRemarks() {
        return supplementExplain;
    }

    /**
     * Writes supplementExplain, so this setter and setSupplementExplain overwrite each other.
     */
    public void setRemarks(String remarks) {
        this.supplementExplain = remarks;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Same field as getRemarks.
     */
    public String getSupplementExplain() {
        return supplementExplain;
    }

    public void setSupplementExplain(String supplementExplain) {
        this.supplementExplain = supplementExplain;
    }

    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    /**
     * Reads 801 until setSource changes it.
     */
    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Returns the same list object as getSteelMaterialList.
     */
    public List<DemandOrderFormBean> getDemandOrderFormList() {
        return steelMaterialList;
    }

    public List<DemandOrderFormBean> getSteelMaterialList() {
        return steelMaterialList;
    }

    /**
     * Stores the caller's list reference instead of copying it, as setDemandOrderFormList also
     * does; after a null is stored, addSteelMaterialListBean throws NullPointerException.
     */
    public void setSteelMaterialList(List<DemandOrderFormBean> steelMaterialList) {
        this.steelMaterialList = steelMaterialList;
    }

    public void setDemandOrderFormList(List<DemandOrderFormBean> demandOrderFormList) {
        this.steelMaterialList = demandOrderFormList;
    }

    /**
     * Appends to whichever list a setter last stored, so after setSteelMaterialList(x) the new
     * entry also appears in the caller's list x.
     */
    public void addSteelMaterialListBean(DemandOrderFormBean demandOrderFormBean) {
        this.steelMaterialList.add(demandOrderFormBean);
    }

    /**
     * 需求添加子节点-需求
     */
    public static class DemandOrderFormBean extends BaseCardInfo implements Cloneable {

        private String demandId;

        /**
         * The entry's own remarks, separate from the form-level supplementExplain that the outer
         * getRemarks returns.
         */
        private String remarks;

        /**
         * 品名
         */
        private String proId;

        /**
         * 品名显示
         */
        private String productName;


        private String materialId;

        /**
         * 品名 + " " + materialId
         */
        private String material;
        /**
         * 三级ID
         */
        private String categoryId3;

        /**
         * 三级名称
         */
        private String category3;

        /**
         * 备用字段
         */
        private String shape1;

        /**
         * 形状
         */
        private String shape2;

        private String imageUrl;

        /**
         * SKU lines of this entry, exposed through getDOFBSkuList and setDOFBSkuList; clone builds
         * a fresh list of cloned lines for the copy.
         */
        private List<DOFBSkuBean> steelMaterialSkuList = new ArrayList<>();

        /**
         * Per-entry images, separate from the form's list; clone does not rebuild this list.
         */
        @GsonIgnore
        private List<ImageInfoBean> imageInfoBeans = new ArrayList<>();


        public String getShape1() {
            return shape1;
        }

        public void setShape1(String shape1) {
            this.shape1 = shape1;
        }

        public String getShape2() {
            return shape2;
        }

        public void setShape2(String shape2) {
            this.shape2 = shape2;
        }

        public String getDemandId() {
            return demandId;
        }

        public void setDemandId(String demandId) {
            this.demandId = demandId;
        }

        /**
         * Returns the live list, so caller edits change this entry.
         */
        public List<ImageInfoBean> getImageInfoBeans() {
            return imageInfoBeans;
        }

        public void addImageInfoBean(ImageInfoBean imageInfoBean) {
            this.imageInfoBeans.add(imageInfoBean);
        }

        public String getCategory3() {
            return category3;
        }

        public void setCategory3(String category3) {
            this.category3 = category3;
        }

        public String getCategoryId3() {
            return categoryId3;
        }

        public void setCategoryId3(String categoryId3) {
            this.categoryId3 = categoryId3;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getProId() {
            return proId;
        }

        public void setProId(String proId) {
            this.proId = proId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getMaterialId() {
            return materialId;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        /**
         * Returns what setMaterial stored; this class does not build the name-plus-id string
         * described on the field.
         */
        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        /**
         * Returns the live list that clone iterates.
         */
        public List<DOFBSkuBean> getDOFBSkuList() {
            return steelMaterialSkuList;
        }

        /**
         * Stores the reference as given; if null is stored, clone fails at size() with
         * NullPointerException.
         */
        public void setDOFBSkuList(List<DOFBSkuBean> dofbSkuList) {
            this.steelMaterialSkuList = dofbSkuList;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Copies through super.clone, then gives the copy a new SKU list holding a clone of each
         * line, so editing the copy's lines leaves the original's alone; the image list is not
         * rebuilt and keeps whatever super.clone produced.
         */
        @Override
        public DemandOrderFormBean clone() throws CloneNotSupportedException {
            DemandOrderFormBean demandOrderFormBean = (DemandOrderFormBean) super.clone();
            // The copy gets its own list object before the lines are cloned into it, so adding or
            // removing a line on one entry does not change the other.
            demandOrderFormBean.steelMaterialSkuList = new ArrayList<>();
            // An empty list skips the loop, and the copy keeps its new empty list.
            if (steelMaterialSkuList.size() > 0) {
                for (DOFBSkuBean dofbSkuBean : steelMaterialSkuList) {
                    // DOFBSkuBean.clone is protected, but this call compiles because both classes
                    // sit in the same package and the same top-level class.
                    demandOrderFormBean.steelMaterialSkuList.add(dofbSkuBean.clone());
                }
            }
            return demandOrderFormBean;
        }

        /**
         * 需求sku
         */
        public static class DOFBSkuBean implements Serializable, Cloneable {

            /**
             * 关联的查询到的规格ID
             */
            private int specId;

            /**
             * 规格型号展示名（不要使用JSON中的value字段）
             */
            private String spec;

            /**
             * 单位
             */
            private String unit = "吨";

            /**
             * 单件数量
             */
            private String amount;

            /**
             * json中的value字段
             */
            private String specJson;

            /**
             * Structured spec values, held apart from the specJson string; nothing in this class
             * converts one into the other, and the getter creates this object on demand.
             */
            @GsonIgnore
            private SpecValueObjBean specValueObj;

            /**
             * 生产厂家
             */
            private String manufactor = "不限";

            /**
             * A list of SteelWorkInfo kept beside the single manufactor string; it has no setter
             * and is rebuilt item by item in clone.
             */
            @GsonIgnore
            private List<SteelWorkInfo> manufactorList = new ArrayList<>();

            /**
             * Creates an empty SpecValueObjBean on first call and keeps it, so the result is never
             * null and later calls return the same instance; after this call, clone has a spec
             * object to copy.
             */
            public SpecValueObjBean getSpecValueObj() {
                if (specValueObj == null) specValueObj = new SpecValueObjBean();
                return specValueObj;
            }

            /**
             * Null is accepted, and the next getSpecValueObj call then creates a fresh empty
             * object.
             */
            public void setSpecValueObj(SpecValueObjBean specValueObj) {
                this.specValueObj = specValueObj;
            }

            public String getSpecJson() {
                return specJson;
            }

            public void setSpecJson(String specJson) {
                this.specJson = specJson;
            }

            /**
             * Returns the live list; there is no setter, so callers fill it in place.
             */
            public List<SteelWorkInfo> getManufactorList() {
                return manufactorList;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public int getSpecId() {
                return specId;
            }

            public void setSpecId(int specId) {
                this.specId = specId;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            /**
             * Held as a String, so no numeric check happens here.
             */
            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            /**
             * Reads the field initializer's default until setManufactor is called.
             */
            public String getManufactor() {
                return manufactor;
            }

            public void setManufactor(String manufactor) {
                this.manufactor = manufactor;
            }

            /**
             * super.clone is Object.clone here, a shallow copy, so the object-valued fields are
             * redone: specValueObj through its own clone when present, and manufactorList as a new
             * list; the String and int fields need no extra work.
             */
            @Override
            protected DOFBSkuBean clone() throws CloneNotSupportedException {
                DOFBSkuBean dofbSkuBean = (DOFBSkuBean) super.clone();
                // A null specValueObj stays null in the copy, and the copy's getter later creates
                // its own empty one.
                if (specValueObj != null) {
                    dofbSkuBean.specValueObj = (SpecValueObjBean) specValueObj.clone();
                }
                // The shallow copy carried only the list reference, so without a new list both
                // beans would share one manufacturer list.
                dofbSkuBean.manufactorList = new ArrayList<>();
                for (SteelWorkInfo steelWorkInfo : manufactorList) {
                    // Each element goes through the SteelWorkInfo constructor that takes another
                    // SteelWorkInfo, instead of being added as the same reference.
                    SteelWorkInfo steelWorkInfo1 = new SteelWorkInfo(steelWorkInfo);
                    dofbSkuBean.manufactorList.add(steelWorkInfo1);
                }
                return dofbSkuBean;
            }
        }

        /**
         * Pairs a spec type string with a SpecValueBean, in the JSON shape shown below, with
         * specValue keyed by spec field name.
         */
        public static class SpecValueObjBean implements Serializable, Cloneable {
            /**
             * type : 1
             * specValue : {"nominalDiameter":{"name":"公称外径","value":"dd","unit":"mm"},"length":{"name":"长度","value":"asdf","unit":"mm"},"width":{"name":"宽度","value":"df","unit":"mm"}}
             */

            private String type;
            private SpecValueBean specValue;

            /**
             * Lazily creates and keeps an empty SpecValueBean, so a chain like
             * getSpecValueObj().getSpecValue().getField(name) meets no null before getField.
             */
            public SpecValueBean getSpecValue() {
                if (specValue == null) specValue = new SpecValueBean();
                return specValue;
            }

            /**
             * Null is accepted; the next getSpecValue call recreates an empty bean.
             */
            public void setSpecValue(SpecValueBean specValueBean) {
                this.specValue = specValueBean;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Object.clone copies only the reference to specValue, so that field is replaced by
             * its own clone when present; type is a String and can stay shared.
             */
            @Override
            protected Object clone() throws CloneNotSupportedException {
                SpecValueObjBean specValueObjBean = (SpecValueObjBean) super.clone();
                if (specValue != null) {
                    specValueObjBean.specValue = (SpecValueBean) specValue.clone();
                }
                return specValueObjBean;
            }

            /**
             * Nine optional spec measurements, each a CodeBean of name, unit and value; hasContent
             * and clone name them directly, while getField reaches them by field name.
             */
            public static class SpecValueBean implements Serializable, Cloneable {
                @GsonIgnore
                public final int codeNum = 9;
                /**
                 * nominalDiameter : {"name":"公称外径","value":"dd","unit":"mm"}
                 * length : {"name":"长度","value":"asdf","unit":"mm"}
                 * width : {"name":"宽度","value":"df","unit":"mm"}
                 * name : String 规格字段对应中文名
                 * unit : String 单位
                 * value : String 输入框内容
                 */

                private CodeBean edgeLength1;
                private CodeBean edgeLength2;
                private CodeBean wallThickness;
                private CodeBean length;
                private CodeBean od;
                private CodeBean thickness;
                private CodeBean width;
                private CodeBean diameter;
                private CodeBean nominalDiameter;

                /**
                 * Because && binds tighter than ||, this is true when edgeLength1, edgeLength2 and
                 * wallThickness all have values, or when any one of the other six does. For
                 * example, only edgeLength1 and wallThickness filled gives false, adding
                 * edgeLength2 makes it true, and width alone gives true.
                 */
                public boolean hasContent() {
                    return dataNotNull(edgeLength1) && dataNotNull(edgeLength2) && dataNotNull(wallThickness)
                            || dataNotNull(length)
                            || dataNotNull(od)
                            || dataNotNull(thickness)
                            || dataNotNull(width)
                            || dataNotNull(diameter)
                            || dataNotNull(nominalDiameter);
                }

                /**
                 * False for a missing CodeBean and for one whose value TextUtils.isEmpty rejects
                 * (null or zero length); name and unit are not checked.
                 */
                private boolean dataNotNull(CodeBean codeBean) {
                    return codeBean != null && !TextUtils.isEmpty(codeBean.getValue());
                }

                /**
                 * Looks up a field of the runtime class by the exact name given, such as "width".
                 * A missing CodeBean is created and stored first, so later calls return the same
                 * instance and edits through it persist. An unknown name prints the stack trace
                 * and returns null.
                 */
                public CodeBean getField(String code) {
                    try {
                        // 按字段名取出对应的规格项，为空时先创建
                        Field field = getClass().getDeclaredField(code);
                        field.setAccessible(true);
                        if (field.get(this) == null) {
                            field.set(this, new CodeBean());
                        }
                        // Valid names are only those of CodeBean fields; the int field codeNum is
                        // also found by getDeclaredField, but its value fails this cast with a
                        // ClassCastException that is not caught.
                        CodeBean codeBean = (CodeBean) field.get(this);

                        return codeBean;
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Reached only after one of the two caught exceptions.
                    return null;
                }

                /**
                 * Replaces each non-null CodeBean with its own clone, so values edited in the copy
                 * stay out of the original; null fields stay null from the shallow copy.
                 */
                @Override
                protected Object clone() throws CloneNotSupportedException {
                    SpecValueBean specValueBean = (SpecValueBean) super.clone();
                    if (edgeLength1 != null) {
                        specValueBean.edgeLength1 = (CodeBean) edgeLength1.clone();
                    }
                    if (edgeLength2 != null) {
                        specValueBean.edgeLength2 = (CodeBean) edgeLength2.clone();
                    }
                    if (wallThickness != null) {
                        specValueBean.wallThickness = (CodeBean) wallThickness.clone();
                    }
                    if (length != null) {
                        specValueBean.length = (CodeBean) length.clone();
                    }
                    if (od != null) {
                        specValueBean.od = (CodeBean) od.clone();
                    }
                    if (thickness != null) {
                        specValueBean.thickness = (CodeBean) thickness.clone();
                    }
                    if (width != null) {
                        specValueBean.width = (CodeBean) width.clone();
                    }
                    if (diameter != null) {
                        specValueBean.diameter = (CodeBean) diameter.clone();
                    }
                    if (nominalDiameter != null) {
                        specValueBean.nominalDiameter = (CodeBean) nominalDiameter.clone();
                    }
                    return specValueBean;
                }

                /**
                 * One spec measurement: a display name, a unit and the entered value, which is the
                 * only part hasContent checks.
                 */
                public static class CodeBean implements Serializable, Cloneable {
                    private String name;
                    private String unit;
                    private String value;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public void setUnit(String unit) {
                        this.unit = unit;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    /**
                     * A shallow Object.clone is enough because all three fields are Strings, which
                     * cannot be changed in place.
                     */
                    @Override
                    protected Object clone() throws CloneNotSupportedException {
                        CodeBean codeBean = (CodeBean) super.clone();
                        return codeBean;
                    }
                }
            }
        }
    }

    /**
     * One attached image, described by server path, thumbnail, preview URL, size, display name,
     * key, type and a local path; it can be written to a Parcel or serialized.
     */
    public static class ImageInfoBean implements Parcelable, Serializable {

        private String filePath;
        private String thumbnail;
        private String previewReqUrl;   // 大图

        /**
         * Marked GsonIgnore, unlike the other strings, yet still written to the Parcel, in the
         * last slot.
         */
        @GsonIgnore
        private String localUrl;

        private String fileSize;
        private String showFilename;
        private String key;
        private String fileType;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getPreviewReqUrl() {
            return previewReqUrl;
        }

        public void setPreviewReqUrl(String previewReqUrl) {
            this.previewReqUrl = previewReqUrl;
        }

        public String getLocalUrl() {
            return localUrl;
        }

        public void setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getShowFilename() {
            return showFilename;
        }

        public void setShowFilename(String showFilename) {
            this.showFilename = showFilename;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * One matching path is enough. For example, A with filePath "x" equals B with filePath "x"
         * and localUrl "y". List lookups such as contains and indexOf use this match.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ImageInfoBean) {
                ImageInfoBean ob = (ImageInfoBean) obj;
                // Emptiness is checked on the other bean only; when the strings then match, this
                // bean's value is the same non-empty string.
                return !TextUtils.isEmpty(ob.getFilePath()) && ob.getFilePath().equals(getFilePath())
                        || !TextUtils.isEmpty(ob.getLocalUrl()) && ob.getLocalUrl().equals(getLocalUrl());
            }
            return false;
        }

        /**
         * Writes eight strings in a fixed order, with localUrl placed after fileType rather than
         * in field order; createFromParcel reads them back in exactly this order. Adding or moving
         * a field needs the same change on both sides, or every later string lands in the wrong
         * field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.filePath);
            dest.writeString(this.thumbnail);
            dest.writeString(this.previewReqUrl);
            dest.writeString(this.fileSize);
            dest.writeString(this.showFilename);
            dest.writeString(this.key);
            dest.writeString(this.fileType);
            dest.writeString(this.localUrl);
        }

        /**
         * Android finds this public static CREATOR field by name to rebuild beans from a Parcel;
         * it builds each bean with the no-argument constructor and fills it through the setters.
         */
        public static final Creator<ImageInfoBean> CREATOR = new Creator<ImageInfoBean>() {
            @Override
            public ImageInfoBean createFromParcel(Parcel source) {
                ImageInfoBean bean = new ImageInfoBean();
                bean.setFilePath(source.readString());
                bean.setThumbnail(source.readString());
                bean.setPreviewReqUrl(source.readString());
                bean.setFileSize(source.readString());
                bean.setShowFilename(source.readString());
                bean.setKey(source.readString());
                bean.setFileType(source.readString());
                bean.setLocalUrl(source.readString());
                return bean;
            }

            // Returns an array of the requested size with every slot null.
            @Override
            public ImageInfoBean[] newArray(int size) {
                return new ImageInfoBean[size];
            }
        };
    }
}
