/*
 * Holds one issue's data as string fields, plus lists of article details, generic data entries and
 * advertisements, on top of ResponseBean's status fields. A static instance, created lazily by
 * getIntance or replaced by setIntance, lets callers share one bean across the app. Getters and
 * setters only store and return values. The list setters replace the list reference rather than
 * copying entries. The nested AdvertisementDetail is an inner, non-static class, so each instance
 * is tied to an enclosing ArticleForIssueBean.
 */
package legato.com.audioplayer;

import java.util.ArrayList;

public class ArticleForIssueBean extends ResponseBean {

    /**
     * Returns the shared instance, creating an empty one the first time; later calls return that
     * same object until setIntance replaces it.
     */
    public static ArticleForIssueBean getIntance() {
        if (intance == null) {
            intance = new ArticleForIssueBean();
        }
        return intance;
    }

    /**
     * Replaces the shared instance; passing null makes the next getIntance call build a new empty
     * bean.
     */
    public static void setIntance(ArticleForIssueBean intance) {
        ArticleForIssueBean.intance = intance;
    }

    /**
     * Public and mutable, so code can also read or write the shared instance directly without
     * going through the two methods above.
     */
    public static ArticleForIssueBean intance;

    /**
     * All values are kept as strings exactly as set, including amounts and flags; nothing here
     * parses or validates them.
     */
    String audioExist, foreword_image_full, description, image_full, issue_type, issue_id;
    String issue_version;
    String name;
    String cover_image_thumb, cover_image_full;
    String charity_image_thumb, charity_image_crop, charity_image_full;

    /**
     * The purchase flags are strings too, so callers compare their text rather than test a
     * boolean.
     */
    String amount, purchase_date, isArticleAudioPurchsed, isArticleTextPurchsed, isBothArticleAudioPurchsed;

    /**
     * Starts as an empty list, so getArticleDetail returns null only after setArticleDetail has
     * been given null.
     */
    ArrayList<ArticleBean.ArticleDetail> articleDetail = new ArrayList<>();

    /**
     * Typed as Object, so entries of any kind can be mixed, and readers have to check each entry's
     * type.
     */
    ArrayList<Object> dataList = new ArrayList<>();
    /**
     * Empty at start, like the other lists; it is filled through setAdvDetail or by adding to the
     * list getAdvDetail returns.
     */
    ArrayList<ArticleForIssueBean.AdvertisementDetail> advDetail = new ArrayList<>();

    public String getAudioExist() {
        return audioExist;
    }

    public void setAudioExist(String audioExist) {
        this.audioExist = audioExist;
    }

    public String getForeword_image_full() {
        return foreword_image_full;
    }

    public void setForeword_image_full(String foreword_image_full) {
        this.foreword_image_full = foreword_image_full;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_full() {
        return image_full;
    }

    public void setImage_full(String image_full) {
        this.image_full = image_full;
    }

    public String getIssue_type() {
        return issue_type;
    }

    public void setIssue_type(String issue_type) {
        this.issue_type = issue_type;
    }

    public String getIssue_id() {
        return issue_id;
    }

    public void setIssue_id(String issue_id) {
        this.issue_id = issue_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover_image_thumb() {
        return cover_image_thumb;
    }

    public void setCover_image_thumb(String cover_image_thumb) {
        this.cover_image_thumb = cover_image_thumb;
    }

    public String getCover_image_full() {
        return cover_image_full;
    }

    public void setCover_image_full(String cover_image_full) {
        this.cover_image_full = cover_image_full;
    }

    public String getCharity_image_thumb() {
        return charity_image_thumb;
    }

    public void setCharity_image_thumb(String charity_image_thumb) {
        this.charity_image_thumb = charity_image_thumb;
    }

    public String getCharity_image_crop() {
        return charity_image_crop;
    }

    public void setCharity_image_crop(String charity_image_crop) {
        this.charity_image_crop = charity_image_crop;
    }

    public String getCharity_image_full() {
        return charity_image_full;
    }

    public void setCharity_image_full(String charity_image_full) {
        this.charity_image_full = charity_image_full;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPurchase_date() {
        return purchase_date;
    }

    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

    public String getIsArticleAudioPurchsed() {
        return isArticleAudioPurchsed;
    }

    public void setIsArticleAudioPurchsed(String isArticleAudioPurchsed) {
        this.isArticleAudioPurchsed = isArticleAudioPurchsed;
    }

    public String getIsArticleTextPurchsed() {
        return isArticleTextPurchsed;
    }

    public void setIsArticleTextPurchsed(String isArticleTextPurchsed) {
        this.isArticleTextPurchsed = isArticleTextPurchsed;
    }

    public String getIsBothArticleAudioPurchsed() {
        return isBothArticleAudioPurchsed;
    }

    public void setIsBothArticleAudioPurchsed(String isBothArticleAudioPurchsed) {
        this.isBothArticleAudioPurchsed = isBothArticleAudioPurchsed;
    }

    /**
     * Overrides the parent's accessor but uses this class's own issue_version field, which hides
     * ResponseBean's protected field of the same name; a value set here is not stored in the
     * parent's field.
     */
    @Override
    public String getIssue_version() {
        return issue_version;
    }

    @Override
    public void setIssue_version(String issue_version) {
        this.issue_version = issue_version;
    }

    /**
     * Returns the live list, so adding to it changes the bean's contents directly.
     */
    public ArrayList<Object> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<Object> dataList) {
        this.dataList = dataList;
    }

    public ArrayList<ArticleBean.ArticleDetail> getArticleDetail() {
        return articleDetail;
    }

    public void setArticleDetail(ArrayList<ArticleBean.ArticleDetail> articleDetail) {
        this.articleDetail = articleDetail;
    }

    /**
     * Inner class holding one advertisement's identifiers, image paths, target and type as
     * strings; creating one needs an enclosing instance, e.g. bean.new AdvertisementDetail().
     */
    public class AdvertisementDetail {
        String advertisement_id, title, image_thumb, image_crop, image_full, target_url, is_type;

        public String getAdvertisement_id() {
            return advertisement_id;
        }

        public void setAdvertisement_id(String advertisement_id) {
            this.advertisement_id = advertisement_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage_thumb() {
            return image_thumb;
        }

        public void setImage_thumb(String image_thumb) {
            this.image_thumb = image_thumb;
        }

        public String getImage_crop() {
            return image_crop;
        }

        public void setImage_crop(String image_crop) {
            this.image_crop = image_crop;
        }

        public String getImage_full() {
            return image_full;
        }

        public void setImage_full(String image_full) {
            this.image_full = image_full;
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public String getIs_type() {
            return is_type;
        }

        public void setIs_type(String is_type) {
            this.is_type = is_type;
        }
    }

    /**
     * Returns the list itself, not a copy.
     */
    public ArrayList<AdvertisementDetail> getAdvDetail() {
        return advDetail;
    }

    public void setAdvDetail(ArrayList<AdvertisementDetail> advDetail) {
        this.advDetail = advDetail;
    }
}
