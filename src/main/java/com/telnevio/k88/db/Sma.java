/*
 * Declares the names that a content provider and its SQLite database share: the authority,
 * database file name and version, a pair of integer codes per data set, and one nested class per
 * table. Each table class holds its column names, content URI, collection and single-row MIME
 * types, and create table statement. Every URI is the content scheme plus AUTHORITY plus a path
 * equal to that table's name, so the path, the table name constant and the create SQL must change
 * together. A column that a class names but its create statement leaves out does not exist in the
 * table that statement builds.
 */
package com.telnevio.k88.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class Sma {
    public static final String AUTHORITY = "com.szabh.k88.mtsmart.provider";
    public static final String DATABASE_NAME = "sma.db";

    public static final int DATABASE_VERSION = 2;

    /**
     * Codes come in pairs, one per data set: the collection code ends in 0 and the single-row code
     * is that value plus one. For example, RATE_ITEM is 0x00A0 (160) and RATE_ITEM_ID is 0x00A1
     * (161). Every pair uses its own high digit, so all the codes are distinct.
     */
    public static final int USER_ITEM = 0x0010;
    public static final int USER_ITEM_ID = 0x0011;

    public static final int SWATCH_ITEM = 0x0020;
    public static final int SWATCH_ITEM_ID = 0x0021;

    public static final int SPORT_ITEM = 0x0030;
    public static final int SPORT_ITEM_ID = 0x0031;

    public static final int SLEEP_ITEM = 0x0040;
    public static final int SLEEP_ITEM_ID = 0x0041;

    public static final int MESSAGE_ITEM = 0x0050;
    public static final int MESSAGE_ITEM_ID = 0x0051;

    public static final int FRIEND_ITEM = 0x0060;
    public static final int FRIEND_ITEM_ID = 0x0061;

    public static final int AIM_ITEM = 0x0070;
    public static final int AIM_ITEM_ID = 0x0071;

    public static final int CLOCK_ITEM = 0x0080;
    public static final int CLOCK_ITEM_ID = 0x0081;

    public static final int TRACK_ITEM = 0x0090;
    public static final int TRACK_ITEM_ID = 0x0091;

    public static final int RATE_ITEM = 0x00A0;
    public static final int RATE_ITEM_ID = 0x00A1;

    public static final int EXERCISE_ITEM = 0x00B0;
    public static final int EXERCISE_ITEM_ID = 0x00B1;

    /**
     * Account profile table. Rows get their _id from autoincrement, and BaseColumns._ID is also
     * "_id", so ID and _ID name the same column.
     */
    public static final class Users implements BaseColumns {
        public static final String USER_TABLE_NAME = "users";

        public static final String ID = "_id";
        public static final String User_Account = "user_account";
        public static final String ClientID = "client_id";
        public static final String NICKNAME = "nickName";
        public static final String HIGHT = "hight";
        public static final String WEIGHT = "weight";
        public static final String Aim_steps = "steps_Aim";
        public static final String SEX = "sex";
        public static final String Age = "age";
        public static final String Header_url = "header_url";
        /**
         * MacAddress is not part of createUserTBSQL, so the users table has no such column.
         */
        public static final String MacAddress = "mac_Address";
        public static final String Adrress = "Adrress";
        public static final String Device_type = "device_type";

        /**
         * Ascending autoincrement ids list rows in insertion order, oldest first.
         */
        public static final String DEFAULT_ORDER = ID + " asc";

        public static final Uri CONTENT_URI = Uri
                .parse("content://" + Sma.AUTHORITY + "/users");
        /**
         * Each class pairs a dir MIME type, for a cursor of many rows, with an item type, for a
         * single row, following the Android provider convention.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/users";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/users";

        /**
         * User_Account and ClientID are required. Sex defaults to -1 and age to 0 when an insert
         * omits them.
         */
        public static final String createUserTBSQL = "create table " + USER_TABLE_NAME + "("
                + _ID + " INTEGER" + " primary key autoincrement,"
                + User_Account + " text not null,"
                + ClientID + " text not null,"
                + NICKNAME + " text,"
                + HIGHT + " REAL,"
                + WEIGHT + " REAL,"
                + SEX + " int default -1,"
                + Age + " int default 0,"
                + Header_url + " text default NULL,"
                + Adrress + " text,"
                + Device_type + " text,"
                + Aim_steps + " int)";
    }

    /**
     * Paired device records, listed newest update first by DEFAULT_ORDER.
     */
    public static final class Swatch implements BaseColumns {
        public static final String SWATCH_TABLE_NAME = "swatch";

        public static final String ID = "_id";
        public static final String DeviceMac = "device_mac";
        public static final String DeviceName = "deviceName";
        public static final String Verison = "verison";
        public static final String UpdateTime = "update_time";

        /**
         * UpdateTime is stored as text, so this ordering compares strings and follows time only if
         * the stored format sorts chronologically.
         */
        public static final String DEFAULT_ORDER = UpdateTime + " desc";

        public static final Uri CONTENT_URI = Uri
                .parse("content://" + Sma.AUTHORITY + "/swatch");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/swatch";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/swatch";

        public static final String createSWatchTBSQL = "create table " + SWATCH_TABLE_NAME + "("
                + _ID + " INTEGER" + " primary key autoincrement,"
                + DeviceMac + " text not null,"
                + DeviceName + " text,"
                + Verison + " text,"
                + UpdateTime + " text)";
    }

    public static final class Sport implements BaseColumns {
        public static final String SPORT_TABLE_NAME = "sport";

        public static final String Sport_ID = "sport_id";
        public static final String UserAccount = "user_account";
        public static final String MacAddress = "mac_Address";
        public static final String CountDate = "count_date";
        public static final String Distance = "distance";
        public static final String OffSet = "offset";
        public static final String Calorie = "calorie";
        public static final String Steps = "steps";
        /**
         * The sport, sleep, rate, track and exercise tables all name their sync column
         * "sync_status" with default 0; the clock table uses "sync" instead.
         */
        public static final String Sync = "sync_status";
        /**
         * Each URI is parsed once, when the class loads, from AUTHORITY and the table path.
         */
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + Sma.AUTHORITY + "/sport");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/sport";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/sport";

        /**
         * sport_id is declared "long primary key", which is not INTEGER PRIMARY KEY. SQLite
         * therefore does not make it a rowid alias and assigns no ids automatically, so each
         * insert needs its own distinct sport_id. Account, MAC, date and offset are required.
         */
        public static final String createSportTBSQL = "create table " + SPORT_TABLE_NAME + "("
                + Sport_ID + " long primary key,"
                + UserAccount + " text not null,"
                + MacAddress + " text not null,"
                + CountDate + " text not null,"
                + Distance + " float,"
                + OffSet + " int not null,"
                + Calorie + " float,"
                + Steps + " int,"
                + Sync + " int default 0)";
    }


    public static final class Sleep implements BaseColumns {
        public static final String SLEEP_TABLE_NAME = "sleep";

        public static final String Sleep_id = "sleep_id";
        public static final String Sync = "sync_status";
        public final static String Action_time = "action_time";
        /**
         * sleep_type and MacAddress are not created by createSleepTBSQL.
         */
        public final static String sleep_type = "sleep_type";
        /**
         * The constant Sleep_model maps to the column named time_type.
         */
        public final static String Sleep_model = "time_type";
        public final static String Insert_time = "insert_time";
        public final static String Sleep_date = "sleep_date";
        public final static String User_account = "user_account";
        public final static String MacAddress = "mac_Address";
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + Sma.AUTHORITY + "/sleep");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/sleep";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/sleep";
        /**
         * sleep_id autoincrements, and user_account is the only required column.
         */
        public final static String createSleepTBSQL = "create table " + SLEEP_TABLE_NAME + "("
                + Sleep_id + " integer" + " primary key autoincrement,"
                + Sync + " int default 0,"
                + Action_time + " int,"
                + Sleep_model + " int ,"
                + Insert_time + " long,"
                + Sleep_date + " text,"
                + User_account + " text not null)";
    }

    public static final class Rate implements BaseColumns {
        public static final String RATE_TABLE_NAME = "rate";

        public static final String Rate_ID = "rate_id";
        public static final String Rate_Time = "rate_time";
        /**
         * Rate_status and Rate_Date are absent from createRateTBSQL. The table holds only the id,
         * account, time, sync flag and value, and the value defaults to 0.
         */
        public static final String Rate_status = "rate_status";
        public static final String Rate_value = "rate_value";
        public static final String Rate_Date = "rate_date";
        public static final String UserAccount = "user_account";
        public static final String Sync = "sync_status";
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + Sma.AUTHORITY + "/rate");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/rate";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/rate";

        public static final String createRateTBSQL = "create table " + RATE_TABLE_NAME + "("
                + Rate_ID + " integer" + " primary key autoincrement,"
                + UserAccount + " text not null,"
                + Rate_Time + " long,"
                + Sync + " int default 0,"
                + Rate_value + " int default 0)";
    }

    public static final class Track implements BaseColumns {
        public static final String TRACK_TABLE_NAME = "track";

        public static final String Track_ID = "track_id";
        public static final String Track_Time = "track_time";
        public static final String Latitude = "track_lat";
        public static final String Longitude = "track_long";
        public static final String Track_Date = "track_date";
        public static final String UserAccount = "user_account";
        public static final String Sync = "sync_status";
        public static final String LocationModel = "location_model";
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + Sma.AUTHORITY + "/track");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/track";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/track";

        /**
         * As in the sport table, track_id is a "long" primary key, so callers must supply unique
         * values. Columns typed double get REAL affinity in SQLite.
         */
        public static final String createTrackTBSQL = "create table " + TRACK_TABLE_NAME + "("
                + Track_ID + " long primary key ,"
                + UserAccount + " text not null,"
                + Track_Date + " text not null,"
                + Track_Time + " long,"
                + Latitude + " double,"
                + Longitude + " double,"
                + Sync + " int default 0,"
                + LocationModel + " int)";
    }

    public static final class Exercise implements BaseColumns {
        public static final String EXERCIXE_TABLE_NAME = "exercise";

        public static final String Exercise_ID = "exercise_ID";
        public static final String UserAccount = "user_account";
        public static final String Exercise_Date = "exercise_date";
        public static final String Start_Time = "start_time";
        public static final String End_Time = "end_time";
        public static final String Distance = "distance";
        public static final String Speed = "speed";
        public static final String Pacer = "pacer";
        public static final String Calorie = "calorie";
        public static final String Sync = "sync_status";
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + Sma.AUTHORITY + "/exercise");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/exercise";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/exercise";

        /**
         * exercise_ID follows the same caller-supplied key rule. The date is required text, while
         * start and end times are declared long.
         */
        public static final String createExerciseTBSQL = "create table " + EXERCIXE_TABLE_NAME + "("
                + Exercise_ID + " long primary key ,"
                + UserAccount + " text not null,"
                + Exercise_Date + " text not null,"
                + Start_Time + " long,"
                + End_Time + " long,"
                + Distance + " REAL,"
                + Speed + " REAL,"
                + Pacer + " REAL,"
                + Calorie + " REAL,"
                + Sync + " int default 0)";
    }

    public static final class Friend implements BaseColumns {
        public static final String FRIEND_TABLE_NAME = "friends";

        public static final String Friend_Id = "friend_Id";
        public static final String User_Account = "user_account";
        public static final String Friend_Account = "friend_account";
        public static final String FriendName = "friendName";
        public static final String isFriend = "isFriend";

        public static final Uri CONTENT_URI = Uri
                .parse("content://" + Sma.AUTHORITY + "/friends");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/friends";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/friends";

        /**
         * Friend rows autoincrement their id. isFriend is the only optional column and is stored
         * as text.
         */
        public static final String createFriendTBSQL = "create table " + FRIEND_TABLE_NAME + "("
                + Friend_Id + " INTEGER" + " primary key autoincrement,"
                + User_Account + " text not null,"
                + Friend_Account + " text not null,"
                + FriendName + " text not null,"
                + isFriend + " text)";
    }

    public static final class Message implements BaseColumns {
        public static final String MSG_TABLE_NAME = "message";

        public static final String ID = "_id";
        public static final String Content = "contentString";
        public static final String Sender = "sender";
        public static final String Receiver = "receiver";
        public static final String Send_time = "send_time";
        public static final String Type = "msgType";
        public static final String Isuccess = "isuccess";

        public static final Uri CONTENT_URI = Uri
                .parse("content://" + Sma.AUTHORITY + "/message");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/message";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/message";
        /**
         * The literal 0 is concatenated into the SQL, which yields "default 0" for msgType and
         * isuccess. Every other column is not null, so inserts must set content, sender, receiver
         * and send_time.
         */
        public static final String createMsgTBSQL = "create table " + MSG_TABLE_NAME + "("
                + ID + " INTEGER" + " primary key autoincrement,"
                + Content + " text not null,"
                + Type + " int not null default " + 0 + ","
                + Sender + " text not null,"
                + Receiver + " text not null,"
                + Send_time + " text not null,"
                + Isuccess + " int not null default " + 0 + " )";
    }

    public static final class Clock implements BaseColumns {
        public static final String CLOCK_TABLE_NAME = "clock_tb";
        public static final String CLOCK_ID = "clock_id";
        public static final String User_Account = "user_account";
        public static final String CTime = "clock_time";
        public static final String ClockName = "name";
        public static final String YEAR = "year";
        public static final String MONTH = "month";
        public static final String DAY = "day";
        public static final String MacAddress = "mac_Address";
        public static final String Sync = "sync";
        public static final String REPEAT = "repeat";
        public static final String ClockOpen = "clockOpen";
        public static final String MONDAY = "mon_day";
        public static final String TUESDAY = "tues_day";
        public static final String WESDAY = "wes_day";
        public static final String THURDAY = "thur_day";
        public static final String FRIDDAY = "frid_day";
        public static final String STADAY = "sta_day";
        public static final String SUNDAY = "sun_day";


        /**
         * "INTEGER PRIMARY KEY ASC AUTOINCREMENT" still makes clock_id a rowid alias. Name, date
         * parts and MAC are declared REAL, and with REAL affinity SQLite converts text that looks
         * numeric, so a name such as "7" reads back as 7.0 while a MAC address stays text. Sync,
         * repeat, the on/off flag and the seven weekday columns all default to 0.
         */
        public static final String createCLOCKTBSQL = "create table " + CLOCK_TABLE_NAME + "("
                + CLOCK_ID + " INTEGER PRIMARY KEY ASC "
                + "AUTOINCREMENT," +
                User_Account + " TEXT,"
                + CTime + " REAL,"
                + ClockName + " REAL ,"
                + YEAR + " REAL," +
                MONTH + " REAL," +
                DAY + " REAL," +
                MacAddress + " REAL," +
                Sync + " INTEGER DEFAULT(0)," +
                REPEAT + " INTEGER DEFAULT ( 0 )," +
                ClockOpen + " INTEGER DEFAULT ( 0 )," +
                MONDAY + " INTEGER DEFAULT ( 0 )," +
                TUESDAY + " INTEGER DEFAULT ( 0 )," +
                WESDAY + " INTEGER DEFAULT ( 0 )," +
                THURDAY + " INTEGER DEFAULT ( 0 )," +
                FRIDDAY + " INTEGER DEFAULT ( 0 )," +
                STADAY + " INTEGER DEFAULT ( 0 )," +
                SUNDAY + " INTEGER DEFAULT ( 0 ))";

        /**
         * The path clock_tb matches CLOCK_TABLE_NAME, as every URI path here matches its table
         * name.
         */
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + Sma.AUTHORITY + "/clock_tb");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/clock_tb";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/clock_tb";
    }

    public static final class Aim implements BaseColumns {
        public static final String AIM_TABLE_NAME = "aim_tb";
        public static final String ID = "_id";
        /**
         * The account column here is named "userAccount", unlike "user_account" in the other
         * tables, so selections by account must use this constant.
         */
        public static final String User_Account = "userAccount";

        public static final String Steps = "steps";
        public static final String Distance = "distance";
        public static final String Calories = "calories";
        public static final String Sleeplong = "sleep_long";


        /**
         * Distance, calories, steps and sleep_long each default to 0 when an insert omits them.
         */
        public static final String createAIMTBSQL = "create table " + AIM_TABLE_NAME + "("
                + ID + " INTEGER PRIMARY KEY ASC "
                + "AUTOINCREMENT," +
                User_Account + " TEXT," +
                Distance + " REAL    DEFAULT ( 0 )," +
                Calories + " REAL    DEFAULT ( 0 )," +
                Steps + " INTEGER DEFAULT ( 0 )," +
                Sleeplong + " REAL    DEFAULT ( 0 ))";

        public static final Uri CONTENT_URI = Uri
                .parse("content://" + Sma.AUTHORITY + "/aim_tb");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/aim_tb";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/aim_tb";

    }
}
