/*
 * Holds five independent name strings, first through fifth, each read and written only through its
 * own getter and setter. The names have no validation and no links between them.
 */
package com.beltevio.wp.bean;

public class TextBundle {
    private String fifthName;
    private String fourthName;
    private String thirdName;
    private String firstName;
    private String secondName;

    public String getFifthName() {
        return fifthName;
    }

    public String getFourthName() {
        return fourthName;
    }

    public String getThirdName() {
        return thirdName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSecondName() {
        return secondName;
    }

    /**
     * Each setter stores whatever it is given, null included, and each getter returns null until
     * its setter has been called.
     */
    public void setFifthName(String name){
        this.fifthName = name;
    }

    public void setFourthName(String name){
        this.fourthName = name;
    }

    public void setThirdName(String name){
        this.thirdName = name;
    }

    public void setFirstName(String name){
        this.firstName = name;
    }

    public void setSecondName(String name){
        this.secondName = name;
    }
}
