/*
 * Holds one course from the getCurriculums reply: its id, class period, relative image path and
 * name, all Strings with plain getters and setters.
 */
package com.jc.android.lookforher_h5.main.data.entity;

public class CurriculumBean {

    /**
     id：课程编号
     coursePeriod：上课周期
     photoResourceName:课程图片相对地址
     courseName：课程名称
     * */
    private  String id;
    /**
     * Free text; it is not parsed into dates.
     */
    private  String coursePeriod;
    /**
     * Kept relative as received; no server address is joined to it here.
     */
    private  String photoResourceName;
    private  String courseName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoursePeriod() {
        return coursePeriod;
    }

    public void setCoursePeriod(String coursePeriod) {
        this.coursePeriod = coursePeriod;
    }

    public String getPhotoResourceName() {
        return photoResourceName;
    }

    public void setPhotoResourceName(String photoResourceName) {
        this.photoResourceName = photoResourceName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
