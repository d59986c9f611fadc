/*
 * Extends JDProduct with text attributes for audio and video items, such as cast, languages,
 * region, format, release date, publisher and descriptive texts, each with a plain getter and
 * setter. Nothing is computed or validated: every field here is a String that stays null until
 * set, and each getter returns exactly what its setter stored. Callers create it with the no-arg
 * constructor and fill only the attributes they have.
 */
package com.ky.express.modules.eshop.bean.jd;

public class JDProductVideo extends JDProduct {
    /**
     * Java serialization checks this number for this subclass, so keep it unchanged while stored
     * serialized forms must stay readable.
     */
    private static final long serialVersionUID = -983158001964891052L;
    /**
     * Most fields start with a capital letter; the accessors still follow bean naming, so getActor
     * and setActor expose this field as the property actor.
     */
    private String Actor;
    private String Aka;
    private String Audio_Encoding_Chinese;
    private String Authors;
    private String Brand;
    private String Compose;
    private String Copyright;
    private String Director;
    private String Dregion;
    private String Episode;
    private String Foreignname;
    private String Format;
    /**
     * Under JavaBeans rules a name whose first two letters are capitals keeps its case, so getISRC
     * and setISRC give the property ISRC, not the iSRC spelling of the setter's parameter.
     */
    private String ISRC;
    private String Language_Dubbed;
    private String Language_Pronunciation;
    private String Language_Subtitled;
    private String Length;
    private String Media;
    private String Mvd_Wxjz;
    private String Performer;
    private String Press;
    private String Production_Company;
    private String Publishing_Company;
    private String Region;
    private String ReleaseDate;
    private String Screen_Ratio;
    private String Screenwriter;
    private String Singer;
    private String Soundtrack;
    private String Voiceover;
    /**
     * From here the fields start lowercase, yet they map to property names the same way, for
     * example getBox_Contents gives box_Contents.
     */
    private String box_Contents;
    private String catalogue;
    private String comments;
    private String contentDesc;
    private String editerDesc;
    private String image;
    private String manual;
    private String material_Description;

    /**
     * Only runs JDProduct's no-arg constructor, so every field declared here starts null.
     */
    public JDProductVideo() {
    }

    public String getActor() {
        return Actor;
    }

    public String getAka() {
        return Aka;
    }

    public String getAudio_Encoding_Chinese() {
        return Audio_Encoding_Chinese;
    }

    public String getAuthors() {
        return Authors;
    }

    public String getBox_Contents() {
        return box_Contents;
    }

    public String getBrand() {
        return Brand;
    }

    public String getCatalogue() {
        return catalogue;
    }

    public String getComments() {
        return comments;
    }

    public String getCompose() {
        return Compose;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getCopyright() {
        return Copyright;
    }

    public String getDirector() {
        return Director;
    }

    public String getDregion() {
        return Dregion;
    }

    public String getEditerDesc() {
        return editerDesc;
    }

    public String getEpisode() {
        return Episode;
    }

    public String getForeignname() {
        return Foreignname;
    }

    public String getFormat() {
        return Format;
    }

    public String getISRC() {
        return ISRC;
    }

    public String getImage() {
        return image;
    }

    public String getLanguage_Dubbed() {
        return Language_Dubbed;
    }

    public String getLanguage_Pronunciation() {
        return Language_Pronunciation;
    }

    public String getLanguage_Subtitled() {
        return Language_Subtitled;
    }

    public String getLength() {
        return Length;
    }

    public String getManual() {
        return manual;
    }

    public String getMaterial_Description() {
        return material_Description;
    }

    public String getMedia() {
        return Media;
    }

    public String getMvd_Wxjz() {
        return Mvd_Wxjz;
    }

    public String getPerformer() {
        return Performer;
    }

    public String getPress() {
        return Press;
    }

    public String getProduction_Company() {
        return Production_Company;
    }

    public String getPublishing_Company() {
        return Publishing_Company;
    }

    public String getRegion() {
        return Region;
    }

    public String getReleaseDate() {
        return ReleaseDate;
    }

    public String getScreen_Ratio() {
        return Screen_Ratio;
    }

    public String getScreenwriter() {
        return Screenwriter;
    }

    public String getSinger() {
        return Singer;
    }

    public String getSoundtrack() {
        return Soundtrack;
    }

    public String getVoiceover() {
        return Voiceover;
    }

    /**
     * Capitalized fields are assigned without this. because the lowercase parameter has a
     * different name; fields with lowercase names, as in setBox_Contents, need this. or the
     * assignment would write the parameter to itself.
     */
    public void setActor(String actor) {
        Actor = actor;
    }

    public void setAka(String aka) {
        Aka = aka;
    }

    public void setAudio_Encoding_Chinese(String audio_Encoding_Chinese) {
        Audio_Encoding_Chinese = audio_Encoding_Chinese;
    }

    public void setAuthors(String authors) {
        Authors = authors;
    }

    public void setBox_Contents(String box_Contents) {
        this.box_Contents = box_Contents;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public void setCatalogue(String catalogue) {
        this.catalogue = catalogue;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCompose(String compose) {
        Compose = compose;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setCopyright(String copyright) {
        Copyright = copyright;
    }

    public void setDirector(String director) {
        Director = director;
    }

    public void setDregion(String dregion) {
        Dregion = dregion;
    }

    public void setEditerDesc(String editerDesc) {
        this.editerDesc = editerDesc;
    }

    public void setEpisode(String episode) {
        Episode = episode;
    }

    public void setForeignname(String foreignname) {
        Foreignname = foreignname;
    }

    public void setFormat(String format) {
        Format = format;
    }

    /**
     * The parameter is iSRC while the field is ISRC, so the plain assignment reaches the field.
     */
    public void setISRC(String iSRC) {
        ISRC = iSRC;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLanguage_Dubbed(String language_Dubbed) {
        Language_Dubbed = language_Dubbed;
    }

    public void setLanguage_Pronunciation(String language_Pronunciation) {
        Language_Pronunciation = language_Pronunciation;
    }

    public void setLanguage_Subtitled(String language_Subtitled) {
        Language_Subtitled = language_Subtitled;
    }

    /**
     * Length is text, so no unit or numeric range is enforced here.
     */
    public void setLength(String length) {
        Length = length;
    }

    public void setManual(String manual) {
        this.manual = manual;
    }

    public void setMaterial_Description(String material_Description) {
        this.material_Description = material_Description;
    }

    public void setMedia(String media) {
        Media = media;
    }

    public void setMvd_Wxjz(String mvd_Wxjz) {
        Mvd_Wxjz = mvd_Wxjz;
    }

    public void setPerformer(String performer) {
        Performer = performer;
    }

    public void setPress(String press) {
        Press = press;
    }

    public void setProduction_Company(String production_Company) {
        Production_Company = production_Company;
    }

    public void setPublishing_Company(String publishing_Company) {
        Publishing_Company = publishing_Company;
    }

    public void setRegion(String region) {
        Region = region;
    }

    /**
     * Stored as given; no date format is parsed or checked, so any text or null is kept.
     */
    public void setReleaseDate(String releaseDate) {
        ReleaseDate = releaseDate;
    }

    public void setScreen_Ratio(String screen_Ratio) {
        Screen_Ratio = screen_Ratio;
    }

    public void setScreenwriter(String screenwriter) {
        Screenwriter = screenwriter;
    }

    public void setSinger(String singer) {
        Singer = singer;
    }

    public void setSoundtrack(String soundtrack) {
        Soundtrack = soundtrack;
    }

    /**
     * Like every setter here it overwrites the previous value, null included, with no check.
     */
    public void setVoiceover(String voiceover) {
        Voiceover = voiceover;
    }

}
