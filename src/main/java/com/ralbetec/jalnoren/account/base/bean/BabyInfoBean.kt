/*
 * Holds a child's name, integer sex code, birthday timestamp and avatar URL, and derives sex
 * checks and an age label from them. The sex flags read the code written by setToBoy and
 * setToGirl. The years label passes birthday to calculateAge and appends the unit, and it is empty
 * when no birthday is set.
 */
package com.ralbetec.jalnoren.account.base.bean

import java.util.Calendar
import java.util.Date

/**
 * 描述：孩子信息实体类
 */
class BabyInfoBean {
    /** 孩子名字  */
    var name: String? = null

    /** 性别  */
    var sex = 0

    /**
     * Any code other than 1 or 2, including the default 0, counts as not set.
     */
    val isNotSetSex: Boolean
        /**
         * 是否未设置孩子性别
         *
         * @return boolean
         */
        get() = !isBoy && !isGirl

    val isBoy: Boolean
        /**
         * 是否是男
         *
         * @return boolean
         */
        get() = 1 == sex

    val isGirl: Boolean
        /**
         * 是否是女
         *
         * @return boolean
         */
        get() = 2 == sex

    fun setToBoy() {
        sex = 1
    }

    fun setToGirl() {
        sex = 2
    }

    /** 生日 时间戳  */
    var birthday: Long = 0

    /** 头像url  */
    var avatarUrl: String? = null

    /**
     * 周岁描述，未设置生日时为空
     *
     * @return String
     */
    val years: String
        get() {
            // A birthday of 0 or a negative value gives an empty string; a child aged 3 gives
            // "3周岁".
            return if (birthday > 0) "${calculateAge(birthday)}周岁" else ""
        }

    /**
     * 根据时间戳计算多少岁
     *
     * @param currentTime 出生日期时间戳
     * @return 多少岁
     */
    fun calculateAge(currentTime: Long): Int {
        if (currentTime == 0L) {
            return 0
        }
        //期望的月、日
        val expectMonth: Int
        val expectDay: Int
        //当前的年、月、日
        val currentYear: Int
        val currentMonth: Int
        val currentDay: Int
        //当前可以计算出的岁数
        val currentAge: Int

        //期望的月、日
        val birthDay = Calendar.getInstance()
        // Date takes epoch milliseconds, so the birthday must be in milliseconds. Both calendars
        // use the default time zone and locale.
        birthDay.time = Date(currentTime)
        val expectYear = birthDay[Calendar.YEAR]
        // Calendar.MONTH counts from 0, so adding 1 makes January 1 and matches the current month
        // computed below.
        expectMonth = birthDay[Calendar.MONTH] + 1
        expectDay = birthDay[Calendar.DAY_OF_MONTH]

        //当前的年、月、日
        val expectDate = Calendar.getInstance()
        currentYear = expectDate[Calendar.YEAR]
        currentMonth = expectDate[Calendar.MONTH] + 1
        currentDay = expectDate[Calendar.DAY_OF_MONTH]

        currentAge = currentYear - expectYear
        // A birth year later than the current year gives 0.
        if (currentAge < 0) {
            return 0
        }
        //未过生日，岁数-1
        var age = currentAge
        // Example: born on June 10 of year Y and checked on June 9 of year Y+9. The months are
        // equal and 9 is less than 10, so the age drops from 9 to 8.
        if (currentMonth > expectMonth || currentMonth == expectMonth && currentDay >= expectDay) {
            //不做任何操作
        } else {
            age--
        }
        // A birthday later in the current year gives 0 - 1 = -1 after the decrement, which is
        // clamped to 0 here.
        return if (age < 0) {
            0
        } else age
    }
}
