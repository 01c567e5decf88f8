/*
 * Holds one tab in private fields, each with a plain getter and setter, so it can be filled by a
 * reflective JSON reader or set field by field when rebuilt from a stored row. The setters store
 * values as given, with no checks. Every field is a String or an int, so Java serialization can
 * write the whole object as one value.
 */
package fr.valretia.android.builder4apps.objects.init;

import java.io.Serializable;

/**
 * One tab of the init, as the backend sends it and as table menu of SqliteOctopusWP keeps it.
 */
public class InitTabs implements Serializable {

    /**
     * Every int field reads 0 and every String field null when no value was set or sent, so a real
     * 0 and a missing key look the same.
     */
    private int id;
    private String tab_name;
    private String tab_icon;
    /**
     * Holds a Utils.Type constant name, and to map it with Utils.Type.valueOf the text must match
     * exactly, as "social_facebook" does; any other text throws IllegalArgumentException and null
     * throws NullPointerException.
     */
    private String tab_type;
    private int cat;
    private int map_id;
    private int portfolio_id;
    private int portfolio_layout;
    private String cms_url;
    private int cms_page_id;
    private String contact_email;
    private String social_facebook;
    private String social_facebook_type;
    /**
     * The three social_facebook_ ints are separate fields; nothing in this class ties them to one
     * another or to social_facebook_type.
     */
    private int social_facebook_news;
    private int social_facebook_events;
    private int social_facebook_photos;
    /**
     * Each social_ String may be null when the source leaves it out, so check it before building
     * an address or intent from it.
     */
    private String social_twitter;
    private String social_instagram;
    private String social_picasa;
    private String social_pinterest;
    private String social_youtube;
    private String social_dailymotion;
    private String social_vimeo;
    private String presta_url;
    private String presta_key;
    private int presta_lang;
    private String scratch_image;
    /**
     * Stored as given: nothing in this class orders tabs by it or checks it against a list index.
     */
    private int pos;

    public int getId() { return id; }

    /**
     * Setters overwrite with no validation, so a tab rebuilt field by field keeps the default for
     * any setter that is not called.
     */
    public void setId(int id) { this.id = id; }

    public String getTab_name() { return tab_name; }

    public void setTab_name(String tab_name) { this.tab_name = tab_name; }

    public String getTab_icon() { return tab_icon; }

    public void setTab_icon(String tab_icon) { this.tab_icon = tab_icon; }

    /**
     * Compare this with Utils.type_contact, since the field is plain text; equals is
     * case-sensitive, so "Contact" would not match.
     */
    public String getTab_type() { return tab_type; }

    public void setTab_type(String tab_type) { this.tab_type = tab_type; }

    public int getCat() { return cat; }

    public void setCat(int cat) { this.cat = cat; }

    public int getMap_id() { return map_id; }

    public void setMap_id(int map_id) { this.map_id = map_id; }

    public int getPortfolio_id() { return portfolio_id; }

    public void setPortfolio_id(int portfolio_id) { this.portfolio_id = portfolio_id; }

    public int getPortfolio_layout() { return portfolio_layout; }

    public void setPortfolio_layout(int portfolio_layout) { this.portfolio_layout = portfolio_layout; }

    public String getCms_url() { return cms_url; }

    public void setCms_url(String cms_url) { this.cms_url = cms_url; }

    public int getCms_page_id() { return cms_page_id; }

    public void setCms_page_id(int cms_page_id) { this.cms_page_id = cms_page_id; }

    public String getContact_email() { return contact_email; }

    public void setContact_email(String contact_email) { this.contact_email = contact_email; }

    public String getSocial_facebook() { return social_facebook; }

    public void setSocial_facebook(String social_facebook) { this.social_facebook = social_facebook; }

    public String getSocial_facebook_type() { return social_facebook_type; }

    public void setSocial_facebook_type(String social_facebook_type) { this.social_facebook_type = social_facebook_type; }

    public int getSocial_facebook_news() { return social_facebook_news; }

    public void setSocial_facebook_news(int social_facebook_news) { this.social_facebook_news = social_facebook_news; }

    public int getSocial_facebook_events() { return social_facebook_events; }

    public void setSocial_facebook_events(int social_facebook_events) { this.social_facebook_events = social_facebook_events; }

    public int getSocial_facebook_photos() { return social_facebook_photos; }

    public void setSocial_facebook_photos(int social_facebook_photos) { this.social_facebook_photos = social_facebook_photos; }

    public String getSocial_twitter() { return social_twitter; }

    public void setSocial_twitter(String social_twitter) { this.social_twitter = social_twitter; }

    public String getSocial_instagram() { return social_instagram; }

    public void setSocial_instagram(String social_instagram) { this.social_instagram = social_instagram; }

    public String getSocial_picasa() { return social_picasa; }

    public void setSocial_picasa(String social_picasa) { this.social_picasa = social_picasa; }

    public String getSocial_pinterest() { return social_pinterest; }

    public void setSocial_pinterest(String social_pinterest) { this.social_pinterest = social_pinterest; }

    public String getSocial_youtube() { return social_youtube; }

    public void setSocial_youtube(String social_youtube) { this.social_youtube = social_youtube; }

    public String getSocial_dailymotion() { return social_dailymotion; }

    public void setSocial_dailymotion(String social_dailymotion) { this.social_dailymotion = social_dailymotion; }

    public String getSocial_vimeo() { return social_vimeo; }

    public void setSocial_vimeo(String social_vimeo) { this.social_vimeo = social_vimeo; }

    public String getPresta_url() { return presta_url; }

    public void setPresta_url(String presta_url) { this.presta_url = presta_url; }

    public String getPresta_key() { return presta_key; }

    public void setPresta_key(String presta_key) { this.presta_key = presta_key; }

    public int getPresta_lang() { return presta_lang; }

    public void setPresta_lang(int presta_lang) { this.presta_lang = presta_lang; }

    public String getScratch_image() { return scratch_image; }

    public void setScratch_image(String scratch_image) { this.scratch_image = scratch_image; }

    public int getPos() { return pos; }

    public void setPos(int pos) { this.pos = pos; }
}
