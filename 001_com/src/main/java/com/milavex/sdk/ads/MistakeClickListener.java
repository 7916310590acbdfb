/*
 * Forwards each mistake-click callback from MistakeClickDetector to the owning BaseAdView2 as
 * onClickAction("4").
 */
package com.milavex.sdk.ads;

class MistakeClickListener implements MistakeClickDetector.OnMistakeClickListener {
  final BaseAdView2 owner;

  public MistakeClickListener(BaseAdView2 owner) {
    this.owner = owner;
  }

  @Override
  public void onMistakeClick() {
    owner.onClickAction("4");
  }
}
