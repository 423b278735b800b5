/*
 * A callback interface that receives either general offers or for-you offers, each paired with an
 * int position.
 */
package offers;

import com.app.sugarcosmetics.entity.new_offer.ForYouDTO;
import com.app.sugarcosmetics.entity.new_offer.GeneralOffersDTO;

public interface OfferUpdateListener {

    void onGeneralOffers(int pos, GeneralOffersDTO generalOffersDTOLiveData);

    void onForYouOffers(int pos, ForYouDTO forYouDTOLiveData);
}
