package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.disposables.CompositeDisposable;
import app.category.CategoryType;
import app.makeup2.MakeupData;
import app.panel.CategoryParser;
import app.panel.ItemUtils;
import app.panel.PanelDataCenter;
import app.sku.SkuDao;
import app.sku.SkuRecord;
import app.vto.ApplierConfig;
import app.vto.EffectParameter;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.Iterator;
import java.util.List;

/**
 * Adapts a RingVtoApplierBase to the effect-applier steps; each step delegates to it.
 */
public class RingEffectRenderer extends AbstractEffectApplier{
public RingVtoApplierBase delegate;
public RingEffectRenderer( RingVtoApplierBase delegate, String tmpPath, CompositeDisposable resourceCache, PerfectEffect effect, ApplierConfig.Options fallback){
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

/**
 * Uses the first setting whose SKU is a RING and is found in the database. Settings of other types
 * and unknown SKUs are skipped, and settings after the first match are ignored.
 */
@Override
public final EffectParameter createParameter( List<VtoSetting> settings){
EffectParameter parameter=null;
Iterator iterator=settings.iterator();
do 
{
if(!iterator.hasNext()){
break;
}
VtoSetting setting=(VtoSetting)iterator.next();
if(CategoryParser.parse(ApplyEffectUtility.findSkuForSetting(setting).getType())!=CategoryType.RING){
continue;
}
com.google.common.base.Optional tempSku=SkuDao.query(YMKDatabase.getReadable(), setting.skuGuid);
if(!(tempSku.isPresent())){
	continue;

}
// Only the first pattern of the look is used.
app.makeup2.MakeupData.Mask mask=(app.makeup2.MakeupData.Mask)PanelDataCenter.queryPatternsByLook(((SkuRecord)tempSku.get()).getContent().patternGeneral.guid).get
(0);
// A missing back or palm distance ratio defaults to 0.0.
parameter=EffectParameter.builder(PerfectEffect.RING, setting.productGuid, setting.skuGuid).obbPath(mask.getObbPath()).objectDistanceRatioBack(
ItemUtils.floatOrDefault(mask.getObjectDistanceRatioBack(), 0.0F)).objectDistanceRatioPalm(ItemUtils.floatOrDefault(mask.getObjectDistanceRatioPalm(), 0.0F)).build();
break;
}
while(true);
// Empty settings, or settings with no valid ring, throw here so the method never returns null.
if(parameter==null){
throw new IllegalStateException("No valid ring VtoSetting");
}
return parameter;
}

@Override
public final com.google.common.util.concurrent.ListenableFuture<Bitmap> renderBitmap( EffectParameter slot){
return this.delegate.renderBitmap((EffectParameter)slot);
}

@Override
public final void checkEnvironment(){
this.delegate.destroy();
}

@Override
public final EffectId createEffectId( EffectParameter effect){
return EffectId.builder(PerfectEffect.RING).productGuid(effect.productGuid).skuGuid(effect.skuGuid).parameter(effect).build();
}
}
