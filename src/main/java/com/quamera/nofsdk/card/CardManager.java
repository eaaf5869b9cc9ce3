/*
 * Keeps one process-wide CardManager that answers card questions from the DB. It lists cards,
 * looks up NOF and regular cards, changes card lifecycle state, picks and checks the default card,
 * counts keys and lists transactions. initialize must run before getInstance, which otherwise
 * throws ServiceNotInitializedException. The default card lives in SystemParam as an issuer, card
 * and token ID triple: getDefaultCardFromParam reads it for getActiveCard and
 * activeCardValidForProcessing, and setActiveCard writes it after its checks. Most lookups catch
 * SQLException and DBNotInitialisedException and return null, -1 or 0, while updateCardState
 * reports its outcome through a StatusCallback.
 */
package com.quamera.nofsdk.card;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.exception.InvalidTokenException;
import com.zalnovex.nets.hcesdk.exception.NoActiveCardException;
import com.zalnovex.nets.hcesdk.exception.NoMoreTokenException;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.nets.hcesdk.model.Card;
import com.zalnovex.nets.hcesdk.model.CardAction;
import com.zalnovex.nets.hcesdk.model.NofCard;
import com.zalnovex.nets.hcesdk.model.NotificationRequest;
import com.zalnovex.nets.hcesdk.model.NotificationResponse;
import com.zalnovex.nets.hcesdk.model.Token;
import com.zalnovex.nets.hcesdk.model.Transaction;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.SystemParam;
import com.zalnovex.nets.hcesdk.orm.database.CardData;
import com.zalnovex.nets.hcesdk.orm.database.NOFCardData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CardManager {
    public static String LOGTAG = "com.quamera.nofsdk.o.c";
    /**
     * Integer codes passed to StatusCallback.failure; updateCardState uses STATE_UNCHANGED and the
     * literal 2, which equals NO_CARD_FOUND.
     */
    public static final int GENERAL_ERROR = 1;
    public static final int STATE_UNCHANGED = 3;
    public static final int NO_CARD_FOUND = 2;
    /**
     * Set only by initialize; getInstance throws until then.
     */
    public static CardManager SINGLETON = null;
    
    public Context context;
    /**
     * Preference name under which card ID to issuer ID pairs are stored by setCardIssuerMap and
     * read by getIssuerOfCard.
     */
    public static String CARD_ISSUER_MAP = "CARD_ISSUER_MAP";
    
    public CardManager(Context context) {
        this.context = context;
    }

    public static CardManager getInstance() throws ServiceNotInitializedException {
        if(SINGLETON != null) {
            return SINGLETON;
        }
        throw new ServiceNotInitializedException();
    }

    public void updateCardState(final String issuerId, final String cardId, final String tokenId, final String loginId,
            final CardAction newState, final StatusCallback callback) 
                                        throws DBNotInitialisedException, SQLException {
        
        // A missing issuer or card ID fails with an empty-string payload and touches nothing else.
        if(issuerId == null || cardId == null) {
            SdkLogger.logDebug(LOGTAG, "issuer or cardID is null");
            callback.failure("");
        }
        else {
            // The card is found by all three IDs, but the state update below uses only issuer and
            // card ID.
            CardData cardData = DB.getInstance().getCard(issuerId, cardId, tokenId);
            if(cardData == null) {
                SdkLogger.logDebug(LOGTAG, "cardData is null");
                // Failure code 2 means no stored card matches these IDs.
                callback.failure(2);
            }
            else {

                SdkLogger.logDebug(LOGTAG, "card state: " + cardData.getCardState());
                // Resuming an active card or suspending a suspended one is rejected with
                // STATE_UNCHANGED, and nothing is written; state names compare case-insensitively.
                // Any other pairing, such as suspend on an active card, is written to the DB.
                if (cardData.getCardState().equalsIgnoreCase("active") 
                		&& newState == CardAction.resume) {
                    callback.failure(STATE_UNCHANGED);
                    return;
                } 
                else if (cardData.getCardState().equalsIgnoreCase("suspended") 
                		&& newState == CardAction.suspend) {
                    callback.failure(STATE_UNCHANGED);
                    return;
                } 
                else {

                    DB.getInstance().updateCardStatus(newState, issuerId, cardId);
				
					// The host is notified only when a replenishHandler is set. The notification
					// runs in an AsyncTask and its result is only logged, so a failed notification
					// does not undo the DB change.
					if(HceSdkManager.instance.replenishHandler != null) {
						new AsyncTask() {
	
							@Override
							public Object doInBackground(Object... params) {
								// The notification carries issuerID, cardID, loginID and the new
								// state's name; the token ID is not sent.
								NotificationRequest request = new NotificationRequest("lifecycleUpdateRequest");
								request.addParameter("issuerID", issuerId);
								request.addParameter("cardID", cardId);
								request.addParameter("loginID", loginId);
								request.addParameter("cardState", newState.toString());
								HceSdkManager.instance.replenishHandler.process(request,
				                        new StatusCallback() {
				
				                    @Override
				                    public void success(Object object) {
				                        NotificationResponse response = (NotificationResponse) object;
				                        SdkLogger.logDebug(LOGTAG, "Successul notification of card update");
								
				                    }
				
				                    @Override
				                    public void failure(Object object) {
				                        String errorMsg = (String) object;
				                        SdkLogger.logError(LOGTAG, "Failed to notify the change in card lifecycle");
				
				                    }
								
								});
								return null;
							}
							
						}.execute();
					}

                	// Success is reported right after the DB write, without waiting for the
                	// notification.
                	callback.success("00");
                }
            }
        }
    }

    
    public List<Card> getAllCards() {
        try {
            
            // Each CardData becomes a Card in the same order. An empty DB list gives an empty
            // list, while a null list or a DB error gives null.
            ArrayList<CardData> cdList = DB.getInstance().getAllCards();
            if(cdList != null) {
                ArrayList<Card> retList = new ArrayList<>();
                for (CardData cd : cdList) {
                    Card c = new Card(cd);
                    retList.add(c);
                }
                return retList;
            }
            
        } catch (SQLException e) {
            SdkLogger.logError(LOGTAG, "SQL Exception " + e.getMessage());
        } catch (DBNotInitialisedException e) {
            SdkLogger.logError(LOGTAG, "DB Not initialised exception");
        }
        return null;
    }
    
    public NofCard getNofCard(String cardId) {
        // Returns null for a null ID or on a DB error; otherwise the result of getNOFCard is
        // wrapped in a NofCard as is.
        if(cardId != null) {
            try {
                
                NOFCardData cd = DB.getInstance().getNOFCard(cardId);
                NofCard c = new NofCard(cd);
                return c;
                
            } catch (SQLException e) {
                
            } catch (DBNotInitialisedException e) {
                
            }
        }
        return null;
    }
    
    public NofCard getNofCard(String issuerId, String cardId) {
        // Same as the one-argument lookup but keyed by issuer and card ID; a null in either
        // returns null.
        if(issuerId != null && cardId != null) {
            try {
                
                NOFCardData cd = DB.getInstance().getNOFCard(issuerId, cardId);
                NofCard c = new NofCard(cd);
                return c;
                
            } catch (SQLException e) {
                
            } catch (DBNotInitialisedException e) {
                
            }
        }
        return null;
    }
    
    public Card getCard(Token token) throws InvalidTokenException {
        // A null token throws, while a card that is not found, or a DB failure, returns null.
        if(token == null) {
            throw new InvalidTokenException();
        }
        try {
            
            CardData cd = DB.getInstance().getCard(token.getIssuerID(), 
                                token.getCardID(), token.getTokenID());
            if(cd != null) {
                Card c = new Card(cd);
                return c;
            }
            
        } catch (SQLException e) {
            
        } catch (DBNotInitialisedException e) {
            
        }
        return null;
    }

    private CardData getDefaultCardFromParam() {
        CardData cardData = null;
        
        try {
            // The stored default card is an array read in order as issuer, card and token ID. The
            // result is null when no default is stored, and DB errors also give null.
            String defCard[] = SystemParam.getDefaultCard();
            if(defCard != null) {
                cardData = DB.getInstance().getCard(defCard[0], defCard[1], defCard[2]);
            }
        } catch (DBNotInitialisedException e) {
            
        } catch (SQLException e) {
            
        }
        return cardData;
    }
    
    public boolean activeCardValidForProcessing() {
        CardData cardData = getDefaultCardFromParam();
        
        boolean retval = true;
        // Returns true only when a default card exists, its state is set and getNoOfKeys returns
        // at least 1; DB errors give false.
        if(cardData == null) {
            SdkLogger.logError(LOGTAG, "card data is null");
            retval = false;
        }
        else {
            if(cardData.getCardState() != null) {
                if(!cardData.getCardState().equalsIgnoreCase("active")) {
                    SdkLogger.logError(LOGTAG, "card data is not active");
                }
                try {
                    int nok = DB.getInstance().getNoOfKeys(cardData.getIssuerID(), 
                                                cardData.getCardID(), cardData.getTokenID());
                    // A key count of 0 or below makes the default card invalid.
                    if(nok < 1) {
                        retval = false;
                    }
                } catch (DBNotInitialisedException e) {
                    retval = false;
                } catch (SQLException e) {
                    retval = false;
                }
            }
            else {
                SdkLogger.logError(LOGTAG, "No card state");
                retval = false;
            }
        }
        return retval;
    }
    
    
    public Token getActiveCard() throws NoActiveCardException {
        // Only the three IDs are copied into the Token; the card's state is not checked here.
        CardData cardData = getDefaultCardFromParam();
        Token token = null;
        if(cardData == null) {
            throw new NoActiveCardException();
        }
        else {
            token = new Token();
            token.setIssuerID(cardData.getIssuerID());
            token.setCardID(cardData.getCardID());
            token.setTokenID(cardData.getTokenID());
        }
        
        return token;
    }



    public void setActiveCard(Token token) throws SQLException, 
                        DBNotInitialisedException, NoMoreTokenException, NoActiveCardException {
        if(token == null) {
            throw new NoActiveCardException();
        }
        else {
            CardData cardData = DB.getInstance().getCard(token.getIssuerID(), 
                    token.getCardID(), token.getTokenID());

            // Checks run in order: missing card, a state other than active, then no keys. The
            // default is changed only when all of them pass.
            int noOfKeys = DB.getInstance().getNoOfKeys(token.getIssuerID(), 
                    token.getCardID(), token.getTokenID());
            if(cardData == null) {
                throw new NoActiveCardException();
            }
            else if(! cardData.getCardState().equalsIgnoreCase("active")) {
                throw new NoActiveCardException();
            }
            else if(noOfKeys <= 0) {
                //Replenish keys
                CardKeyReplenisher job = new CardKeyReplenisher(cardData,null);
                
                // With no keys left, a CardKeyReplenisher with no callback is registered and
                // housekeeping is started, then NoMoreTokenException is thrown, so the default
                // card stays as it was.
                HousekeepingManager.register(CardKeyReplenisher.class.getName(), job);
                HousekeepingManager.performHousekeeping(new HousekeepingManager.HousekeepListener() {

                    @Override
                    public void onComplete() {
                       
                        
                    }
                });
                throw new NoMoreTokenException();
            }
            else {
                // Stores the triple that getDefaultCardFromParam later reads back.
                SystemParam.setDefaultCard(token.getIssuerID(), 
                                    token.getCardID(), token.getTokenID());
            }
        }
    }
    
    public int getTokenKeysCount(String issuer, String card,String token) {
        try {
            return DB.getInstance().getNoOfKeys(issuer, card, token);
        }
        catch (DBNotInitialisedException e) {
            SdkLogger.logError(LOGTAG, "DB not initialised");
        } catch (SQLException e) {
            SdkLogger.logError(LOGTAG, "SQL Excepion");
        }
        // -1 marks a DB failure, distinct from a real count of 0.
        return -1;
    }

    public int getDefaultNumTokensPerDownload(Token token) throws InvalidTokenException {
        if(token == null) {
            throw new InvalidTokenException();
        }
        int maxTokens = 0;
        try {
        
            CardData cd = DB.getInstance().getCard(token.getIssuerID(), 
                                token.getCardID(), token.getTokenID());
            if(cd != null) {
                maxTokens = cd.getNumberOfTokenPerDownload();
            }
        } catch (SQLException e) {
            
        } catch (DBNotInitialisedException e) {
            
        }
        // Zero or negative stored values and lookup failures all give 0; for example, a stored -5
        // becomes 0.
        return maxTokens > 0 ? maxTokens : 0;
    }

    public ArrayList<Transaction> getAllTransactions(int limit) {
        
        try {
            // limit is handed to the DB query unchanged, and DB errors return null rather than an
            // empty list.
            return DB.getInstance().getAllTransactions(limit);
        } catch (DBNotInitialisedException e) {
            SdkLogger.logError(LOGTAG, "DB not initialised");
        } catch (SQLException e) {
            SdkLogger.logError(LOGTAG, "SQL Exception");
        }
        return null;
    }
    
    public ArrayList<Transaction> getAllTransactions(String cardId, int limit) {
        
        // A null or empty card ID returns null without touching the DB.
        if(cardId == null || cardId.isEmpty()) return null;
        
        try {
            return DB.getInstance().getAllTransactions(cardId, limit);
        } catch (DBNotInitialisedException e) {
            SdkLogger.logError(LOGTAG, "DB not initialised");
        } catch (SQLException e) {
            SdkLogger.logError(LOGTAG, "SQL Exception");
        }
        return null;
    }
    
    public static CardManager initialize(Context context) {
        // Only the first call creates the instance; later calls return it and ignore their
        // context.
        if (SINGLETON == null) {
            SINGLETON = new CardManager(context);
        }
        return SINGLETON;
    }
    
    public void setCardIssuerMap(String cardId, String issuerId) {
        // The card ID is the key and the issuer ID the value within the CARD_ISSUER_MAP
        // preferences.
        StringUtils.putPref(context, CARD_ISSUER_MAP, cardId, issuerId);
    }
    public String getIssuerOfCard(String cardId) {
        
        // Gives null when no issuer was stored for the card.
        return StringUtils.getPref(context, CARD_ISSUER_MAP, cardId, null);
    }
}
