/*
 * Applies a ring hand effect. Bitmap capture, rendering, reset and teardown are handed to a
 * RingVtoApplierBase delegate, while the render parameters are built here. createParameter turns
 * the settings into HandARParameters taken from the first usable ring SKU. createEffectId then
 * records those parameters with their product and SKU GUIDs under PerfectEffect.RING.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.disposables.CompositeDisposable;
import app.makeup2.MakeupData;
import app.panel.ItemUtils;
import app.panel.PanelDataCenter;
import app.vto.HandARParameters;
import beauty.MakeupType;
import sku.SkuItem;
import sku.SkuItemDao;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.Iterator;
import java.util.List;

public class RingEffectRenderer extends AbstractEffectApplier{
public RingVtoApplierBase delegate;
public RingEffectRenderer( RingVtoApplierBase delegate, String tmpPath, CompositeDisposable resourceCache, PerfectEffect effect, source.ApplySource.Type fallback){
super(tmpPath, resourceCache, effect, fallback);
this.delegate = delegate;
}

@Override
public final com.google.common.util.concurrent.ListenableFuture<Bitmap> createBitmapSource(){
return this.delegate.getBitmap();
}

@Override
public final void ensureReady(){
this.delegate.onReset();
}

@Override
public final HandARParameters createParameter( List<VtoSetting> settings){
// Scans the settings in order and keeps the first ring setting whose SKU row exists in the
// readable database. With [lipstick, ring A, ring B], ring A is used and ring B is never read.
HandARParameters parameter=null;
Iterator iterator=settings.iterator();
do 
{
if(!iterator.hasNext()){
break;
}
VtoSetting setting=(VtoSetting)iterator.next();
if(MakeupType.ofFeatureType(ApplyEffectUtility.querySku(setting).getType())!=MakeupType.RING){
continue;
}
com.google.common.base.Optional tempSku=SkuItemDao.querySkuItem(YMKDatabase.getReadable(), setting.skuGuid);
if(!(tempSku.isPresent())){
	continue;

}
// Only the first mask of the SKU's hand pattern is used. An empty pattern list makes get(0) throw
// IndexOutOfBoundsException.
app.makeup2.MakeupData.Mask mask=PanelDataCenter.queryPatternsByLook(((SkuItem)tempSku.get()).getHandPatternId()).get
(0);
// Missing back and palm distance ratios default to 0.0.
parameter=HandARParameters.builder(PerfectEffect.RING, setting.productGuid, setting.skuGuid).obbPath(mask.getObbPath()).objectDistanceRatioBack(
ItemUtils.floatOrDefault(mask.getObjectDistanceRatioBack(), 0.0F)).objectDistanceRatioPalm(ItemUtils.floatOrDefault(mask.getObjectDistanceRatioPalm(), 0.0F)).build();
break;
}
while(true);
// Reached when no setting is a ring or no ring SKU row is found, which includes an empty settings
// list.
if(parameter==null){
throw new IllegalStateException("No valid ring VtoSetting");
}
return parameter;
}

@Override
public final com.google.common.util.concurrent.ListenableFuture<Bitmap> renderBitmap( HandARParameters slot){
return this.delegate.renderBitmap(slot);
}

@Override
public final void checkEnvironment(){
this.delegate.destroy();
}

@Override
public final EffectId createEffectId( HandARParameters effect){
return EffectId.builder(PerfectEffect.RING).setProductGuid(effect.productGuid).setSkuGuid(effect.skuGuid).setParameter(effect).build();
}
}
