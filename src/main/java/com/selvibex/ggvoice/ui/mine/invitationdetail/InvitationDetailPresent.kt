/*
 * Concrete presenter that adds nothing to the contract's abstract base; InvitationDetailActivity
 * creates it and attaches itself as the view.
 */
package com.selvibex.ggvoice.ui.mine.invitationdetail

class InvitationDetailPresent : InvitationDetailContract.Present() {
}
