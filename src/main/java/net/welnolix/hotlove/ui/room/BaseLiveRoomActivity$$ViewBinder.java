/*
 * Looks up each view that the live-room activity needs in the given source and stores it, cast to
 * the field's declared type, in the matching field of the target. It also attaches click listeners
 * to eleven of those views, and each listener forwards the tapped view to the target's single
 * onClick method, which dispatches on the view id. bind and unbind work as a pair: bind must run
 * after the layout is set so that every id can be found, and unbind clears the same fields
 * afterwards. The generic bound lets one binder serve BaseLiveRoomActivity and any subclass of it.
 */
package net.welnolix.hotlove.ui.room;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.welnolix.hotlove.R;

/**
 * Type parameter T is bounded by BaseLiveRoomActivity, so the package-private fields written here
 * must stay visible to this class, which sits in the same package. Making any of them private
 * would break compilation of this binder.
 */
public class BaseLiveRoomActivity$$ViewBinder<T extends BaseLiveRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each view is found and then cast before the
    // next lookup overwrites the variable, so every setOnClickListener call right after a cast
    // acts on the view that was just stored.
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted description
    // names the field in the error message. Every id in this method must therefore exist in the
    // inflated layout, or binding stops at the first one that is missing. castView fails in the
    // same way when the view's class does not match the field type.
    view = finder.findRequiredView(source, R.id.im_bg, "field 'imBg'");
    target.imBg = finder.castView(view, R.id.im_bg, "field 'imBg'");
    // This description names both the field and the onClick method, so a missing view reports that
    // the field and the click handler both depend on it.
    view = finder.findRequiredView(source, R.id.im_compere, "field 'imCompere' and method 'onClick'");
    target.imCompere = finder.castView(view, R.id.im_compere, "field 'imCompere'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has run again
    // after an earlier debounced click. Double taps on this and the other wired views therefore
    // reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this method calls the same target.onClick, so adding a new clickable
        // id means adding it here and also adding a case to the switch in onClick.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_compere, "field 'tvCompere'");
    target.tvCompere = finder.castView(view, R.id.tv_compere, "field 'tvCompere'");
    view = finder.findRequiredView(source, R.id.lin_person, "field 'linPerson'");
    target.linPerson = finder.castView(view, R.id.lin_person, "field 'linPerson'");
    // The field keeps the spelling imFinsh; it is the view whose click leads onClick to exitRoom.
    view = finder.findRequiredView(source, R.id.im_finsh, "field 'imFinsh' and method 'onClick'");
    target.imFinsh = finder.castView(view, R.id.im_finsh, "field 'imFinsh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_guest, "field 'tvGuest'");
    target.tvGuest = finder.castView(view, R.id.tv_guest, "field 'tvGuest'");
    view = finder.findRequiredView(source, R.id.tv_room_sum, "field 'tvRoomSum'");
    target.tvRoomSum = finder.castView(view, R.id.tv_room_sum, "field 'tvRoomSum'");
    view = finder.findRequiredView(source, R.id.tv_lianmai_sum, "field 'tvLianmaiSum'");
    target.tvLianmaiSum = finder.castView(view, R.id.tv_lianmai_sum, "field 'tvLianmaiSum'");
    view = finder.findRequiredView(source, R.id.ry_pesonal, "field 'ryPesonal'");
    target.ryPesonal = finder.castView(view, R.id.ry_pesonal, "field 'ryPesonal'");
    view = finder.findRequiredView(source, R.id.rv_chat_view, "field 'rvChatView'");
    target.rvChatView = finder.castView(view, R.id.rv_chat_view, "field 'rvChatView'");
    view = finder.findRequiredView(source, R.id.sendMsgLayout, "field 'sendMsgLayout'");
    target.sendMsgLayout = finder.castView(view, R.id.sendMsgLayout, "field 'sendMsgLayout'");
    // panelRoot and rootView are bound to the keyboard-panel-switch layout classes that are
    // declared as their field types, so the layout XML must use those classes for these ids.
    view = finder.findRequiredView(source, R.id.panel_root, "field 'panelRoot'");
    target.panelRoot = finder.castView(view, R.id.panel_root, "field 'panelRoot'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.im_host_photo, "field 'imHostPhoto' and method 'onClick'");
    target.imHostPhoto = finder.castView(view, R.id.im_host_photo, "field 'imHostPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_guest_state, "field 'imGuestState' and method 'onClick'");
    target.imGuestState = finder.castView(view, R.id.im_guest_state, "field 'imGuestState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_guest_state, "field 'tvGuestState'");
    target.tvGuestState = finder.castView(view, R.id.tv_guest_state, "field 'tvGuestState'");
    view = finder.findRequiredView(source, R.id.lin_guest, "field 'linGuest'");
    target.linGuest = finder.castView(view, R.id.lin_guest, "field 'linGuest'");
    view = finder.findRequiredView(source, R.id.im_guest_img, "field 'imGuestImg'");
    target.imGuestImg = finder.castView(view, R.id.im_guest_img, "field 'imGuestImg'");
    // The id iv_master_speak is stored in the field ivMasterMute, so searching for either name
    // alone will not find the other.
    view = finder.findRequiredView(source, R.id.iv_master_speak, "field 'ivMasterMute' and method 'onClick'");
    target.ivMasterMute = finder.castView(view, R.id.iv_master_speak, "field 'ivMasterMute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rela_input_root, "field 'relaInputRoot'");
    target.relaInputRoot = finder.castView(view, R.id.rela_input_root, "field 'relaInputRoot'");
    // edSendContet is the text box whose contents sendMessage reads and whose focus decides the
    // keyboard layout in the activity.
    view = finder.findRequiredView(source, R.id.ed_send_contet, "field 'edSendContet'");
    target.edSendContet = finder.castView(view, R.id.ed_send_contet, "field 'edSendContet'");
    view = finder.findRequiredView(source, R.id.tv_send_button, "field 'tvSendButton' and method 'onClick'");
    target.tvSendButton = finder.castView(view, R.id.tv_send_button, "field 'tvSendButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_edit_send_bar, "field 'linEditSendBar'");
    target.linEditSendBar = finder.castView(view, R.id.lin_edit_send_bar, "field 'linEditSendBar'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.tv_audience_text, "field 'tvAudienceText'");
    target.tvAudienceText = finder.castView(view, R.id.tv_audience_text, "field 'tvAudienceText'");
    view = finder.findRequiredView(source, R.id.lin_audience_img, "field 'linAudienceImg' and method 'onClick'");
    target.linAudienceImg = finder.castView(view, R.id.lin_audience_img, "field 'linAudienceImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_audience_img, "field 'imAudienceImg'");
    target.imAudienceImg = finder.castView(view, R.id.im_audience_img, "field 'imAudienceImg'");
    view = finder.findRequiredView(source, R.id.rela_head, "field 'relaHead' and method 'onClick'");
    target.relaHead = finder.castView(view, R.id.rela_head, "field 'relaHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bell, "field 'tvBell'");
    target.tvBell = finder.castView(view, R.id.tv_bell, "field 'tvBell'");
    // chMasterMute is bound without a click listener because the activity reacts to it through its
    // own checked-change listener instead.
    view = finder.findRequiredView(source, R.id.ch_master_mute, "field 'chMasterMute'");
    target.chMasterMute = finder.castView(view, R.id.ch_master_mute, "field 'chMasterMute'");
    view = finder.findRequiredView(source, R.id.iv_master_edit, "field 'ivMasterEdit' and method 'onClick'");
    target.ivMasterEdit = finder.castView(view, R.id.iv_master_edit, "field 'ivMasterEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_ati, "field 'imAti' and method 'onClick'");
    target.imAti = finder.castView(view, R.id.im_ati, "field 'imAti'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_message_lianmai, "field 'linMessageLinamai'");
    target.linMessageLinamai = finder.castView(view, R.id.lin_message_lianmai, "field 'linMessageLinamai'");
    view = finder.findRequiredView(source, R.id.rv_online, "field 'rvOnline'");
    target.rvOnline = finder.castView(view, R.id.rv_online, "field 'rvOnline'");
    view = finder.findRequiredView(source, R.id.tv_online, "field 'tvOnline'");
    target.tvOnline = finder.castView(view, R.id.tv_online, "field 'tvOnline'");
    // iv_master_picture is the last listener wired, and onClick sends it to pickAndSendImage.
    view = finder.findRequiredView(source, R.id.iv_master_picture, "field 'ivMasterPicture' and method 'onClick'");
    target.ivMasterPicture = finder.castView(view, R.id.iv_master_picture, "field 'ivMasterPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind only sets every field that bind filled back to null, which drops the activity's
   * references to the views. It does not remove the click listeners that bind attached, and any
   * code that runs after it must null-check these fields, as loadRoomUsers does with tvLianmaiSum.
   */
  @Override
  public void unbind(T target) {
    target.imBg = null;
    target.imCompere = null;
    target.tvCompere = null;
    target.linPerson = null;
    target.imFinsh = null;
    target.tvName = null;
    target.tvGuest = null;
    target.tvRoomSum = null;
    target.tvLianmaiSum = null;
    target.ryPesonal = null;
    target.rvChatView = null;
    target.sendMsgLayout = null;
    target.panelRoot = null;
    target.rootView = null;
    target.imHostPhoto = null;
    target.imGuestState = null;
    target.tvGuestState = null;
    target.linGuest = null;
    target.imGuestImg = null;
    target.ivMasterMute = null;
    target.relaInputRoot = null;
    target.edSendContet = null;
    target.tvSendButton = null;
    target.linEditSendBar = null;
    target.linearLayout = null;
    target.tvAudienceText = null;
    target.linAudienceImg = null;
    target.imAudienceImg = null;
    target.relaHead = null;
    target.tvBell = null;
    target.chMasterMute = null;
    target.ivMasterEdit = null;
    target.imAti = null;
    target.linMessageLinamai = null;
    target.rvOnline = null;
    target.tvOnline = null;
    target.ivMasterPicture = null;
  }
}
