/*
 * Empty presenter; the revenue screen builds its download link without it.
 */
package com.selvibex.ggvoice.ui.mine.revenue_data

class RevenueDataPresent : RevenueDataContract.Present(){
}
