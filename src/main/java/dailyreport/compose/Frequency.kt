package dailyreport.compose

/**
 * How a daily report counts worked time: days (1, 0.5) or hours.
 */
enum class Frequency { DAILY, HOURLY }
