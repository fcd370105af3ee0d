/*
 * Plain holder for one stored contact: an id, a name, a phone number and the file path of that
 * contact's video. Fun_SetVideoActivity builds it with the three-argument constructor, which
 * leaves _id at 0, and hands it to Fun_DatabaseHandler.addContact. The fields are package-private,
 * so code in this package can also read or change them directly.
 */
package com.milavia.world.video.callerid;

public class Fun_Contact_Data{
    int _id;
    String _name;
    String _phone_number;
    String _videoPath;

    // Empty constructor
    public Fun_Contact_Data(){

    }
    // constructor
    public Fun_Contact_Data(int id, String name, String _phone_number,String videoPath){
        this._id = id;
        this._name = name;
        this._phone_number = _phone_number;
        this._videoPath = videoPath;

    }

    // constructor
    public Fun_Contact_Data(String name, String _phone_number,String videoPath){
        this._name = name;
        this._phone_number = _phone_number;
        this._videoPath = videoPath;

    }
    // getting ID
    public int getID(){
        return this._id;
    }

    // setting id
    public void setID(int id){
        this._id = id;
    }

    // getting name
    public String getName(){
        return this._name;
    }

    // setting name
    public void setName(String name){
        this._name = name;
    }

    // getting phone number
    public String getPhoneNumber(){
        return this._phone_number;
    }

    // setting phone number
    public void setPhoneNumber(String phone_number){
        this._phone_number = phone_number;
    }

    // getting Video Filesystem Path
    public String getVideoPath(){
        return this._videoPath;
    }

    // setting video path
    public void setVideoPath(String videoPath){
        this._videoPath = videoPath;
    }
}
