/*
 * Maps an age-group key from "1" to "5" to a display label, a training-goal label and a card icon,
 * and any other key gets the values for "1". The two label lists are filled on their first use and
 * then reused.
 */
package com.jalnoren.plugin.parentcenter.mail

import com.jalnoren.plugin.parentcenter.R

object AgeGroup {
    /**
     * The when branches below compare the age string against these keys by equality, so changing a
     * key changes which group that string maps to.
     */
    private var ageKeyOne: String? = "1"
    private var ageKeyTwo: String? = "2"
    private var ageKeyThree: String? = "3"
    private var ageKeyFour: String? = "4"
    private var ageKeyFive: String? = "5"
    private var ageGroupNames: MutableList<String> = ArrayList()
    private var trainingGoals: MutableList<String> = ArrayList()

    /**
     * For example, "3" matches ageKeyThree and returns index 2, "3-4岁"; "7" matches no key and
     * returns "0-2岁".
     */
    fun getAgeGroupName(age: String): String {
        if (ageGroupNames.isEmpty()) {
            ageGroupNames.add("0-2岁")
            ageGroupNames.add("2-3岁")
            ageGroupNames.add("3-4岁")
            ageGroupNames.add("4-5岁")
            ageGroupNames.add("5+岁")
        }
        return when (age) {
            ageKeyOne -> ageGroupNames[0]
            ageKeyTwo -> ageGroupNames[1]
            ageKeyThree -> ageGroupNames[2]
            ageKeyFour -> ageGroupNames[3]
            ageKeyFive -> ageGroupNames[4]
            else -> ageGroupNames[0]
        }
    }

    fun getTrainingGoal(age: String): String {
        if (trainingGoals.isEmpty()) {
            // All five goals hold the same text, so the result is the same for every age.
            trainingGoals.add("培养目标")
            trainingGoals.add("培养目标")
            trainingGoals.add("培养目标")
            trainingGoals.add("培养目标")
            trainingGoals.add("培养目标")
        }
        return when (age) {
            ageKeyOne -> trainingGoals[0]
            ageKeyTwo -> trainingGoals[1]
            ageKeyThree -> trainingGoals[2]
            ageKeyFour -> trainingGoals[3]
            ageKeyFive -> trainingGoals[4]
            else -> trainingGoals[0]
        }
    }

    /**
     * The same fallback applies here: an unknown key gets the first card icon.
     */
    fun getAgeCardIcon(age: String): Int {
        return when (age) {
            ageKeyOne -> R.mipmap.age_card_1
            ageKeyTwo -> R.mipmap.age_card_2
            ageKeyThree -> R.mipmap.age_card_3
            ageKeyFour -> R.mipmap.age_card_4
            ageKeyFive -> R.mipmap.age_card_5
            else -> R.mipmap.age_card_1
        }
    }
}
